/*
 * Holds the process-wide sandbox session state. initialize parses the launching intent through
 * SandboxHelper and keeps the resulting referrer info, which later calls read back. When parsing
 * fails but a referrer is still known, the user sees a non-cancelable alert whose button reports
 * ERROR_OR_CANCELED, returns to the referrer and ends the process. startSandbox opens the
 * recording screen in SANDBOX mode, while reportMeasurement and dismissReferrer hand control back
 * to the referrer through ReferrerHelper. Those two must follow a successful initialize, since
 * they dereference the stored info without a check.
 */
package de.fendazo.fendazo360.modules.sandbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fendazo.sdk.modules.measurement.network.MeasurementSandboxResponse
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.measurement.ui.RecordingActivity
import de.fendazo.fendazo360.modules.sandbox.models.ESandboxInitResult
import de.fendazo.fendazo360.modules.sandbox.models.SandboxHelper
import de.fendazo.fendazo360.modules.sandbox.models.SandboxParsingResult
import de.fendazo.fendazo360.modules.sandbox.models.SandboxReferrerInfo
import de.fendazo.fendazo360.modules.sandbox.utils.ReferrerHelper
import org.jetbrains.anko.alert

object SandboxProcessor {
    @Suppress("unused")
    private val tag = SandboxProcessor::class.java.simpleName
    /**
     * Checked first in initialize; while true, the call completes with ALREADY_INITIALIZED and
     * parses nothing.
     */
    private var initialized: Boolean = false
    /**
     * Assigned only by a successful initialize; reportMeasurement and dismissReferrer require it
     * to be non-null.
     */
    private var referrerInfo: SandboxReferrerInfo? = null

    fun getReferrerInfo(): SandboxReferrerInfo? {
        return referrerInfo
    }


    /**
     * Parses the intent and stores the referrer information on success.
     * If parsing fails, completes with ERROR_OR_CANCELED, after showing an alert
     * when the referrer could still be resolved.
     */
    fun initialize(context: Context, intent: Intent, completion: (ESandboxInitResult) -> Unit) {
        if (initialized) {
            completion(ESandboxInitResult.ALREADY_INITIALIZED)
            return
        }

        val result = SandboxHelper.parseIntent(intent)
        if (!result.success) {
            // Failure path: the helper picks between an immediate callback and the blocking alert,
            // depending on whether a referrer was resolved.
            return handleInvalidSandboxIntent(context, result, completion)
        } else {
            // Every success path in parseIntent supplies a non-null referrerInfo, so this
            // assertion holds for its results.
            val info = result.referrerInfo!!

            referrerInfo = info
            completion(ESandboxInitResult.SUCCESS)
        }
    }

    private fun handleInvalidSandboxIntent(context: Context,
                                           result: SandboxParsingResult,
                                           completion: (ESandboxInitResult) -> Unit) {
        val referrer = result.referrer

        // With no recognizable referrer there is nowhere to send the user back, so the callback
        // fires at once without any UI.
        if (referrer == null) {
            completion(ESandboxInitResult.ERROR_OR_CANCELED)
            return
        }

        context.alert {
            title = SyncIds.SANDBOX_ALERT_INVALID_DATA_FROM_REFERRER_TITLE.localizedText
            // Not cancelable, so the button is the only way out, which makes the callback and the
            // return to the referrer happen.
            isCancelable = false
            message = SyncIds.SANDBOX_ALERT_INVALID_DATA_FROM_REFERRER_MESSAGE.localizedText
            positiveButton(SyncIds.SANDBOX_ALERT_INVALID_DATA_FROM_REFERRER_BUTTON_OK.localizedText) {
                // The callback and the referrer launch must run before System.exit; anything after
                // exit never executes, and the process ends right after the caller is told
                // ERROR_OR_CANCELED.
                completion(ESandboxInitResult.ERROR_OR_CANCELED)
                ReferrerHelper.openReferrer(context, referrer)
                System.exit(0)
            }
        }.show()
    }

    /** Sandbox measurements run in the legacy flow (the new one does not support SANDBOX). */
    fun startSandbox(context: Context) {
        // The cast requires an Activity context; any other Context throws ClassCastException.
        context.startActivity(RecordingActivity.createIntent(context as Activity, EMeasurementType.SANDBOX))
    }

    fun reportMeasurement(
        context: Context,
        measurementSandboxResponse: MeasurementSandboxResponse
    ) {
        // Throws NullPointerException if initialize never stored referrer info.
        ReferrerHelper.openReferrerWithAlert(context, referrerInfo!!.mReferrer, measurementSandboxResponse)
    }

    fun dismissReferrer(
        context: Context,
        responseCode: String? = null
    ) {
        // A null responseCode is the default and is passed to ReferrerHelper as is.
        ReferrerHelper.openReferrer(context, referrerInfo!!.mReferrer, responseCode)
    }
}
