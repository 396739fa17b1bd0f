/*
 * Opens a sandbox referrer in an external app through a VIEW intent, optionally after an OK alert.
 * openReferrerWithAlert picks a localized message by referrer kind and, once the user confirms,
 * calls openReferrer. That routes CENTRAL to a fixed app deep link and GENERIC to the referrer's
 * own URI, both through launchViewIntent.
 */
package de.fendazo.fendazo360.modules.sandbox.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fendazo.sdk.modules.measurement.network.MeasurementSandboxResponse
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.extensions.app.startActivitySafely
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.sandbox.models.ESandboxReferrer
import de.fendazo.sharedbase.utils.ignore

object ReferrerHelper {

    private val tag: String = ReferrerHelper::class.java.simpleName

    private fun launchViewIntent(context: Context, uri: Uri, resultUrl: String?) {
        // A null resultUrl leaves the URI unchanged; otherwise it is encoded and added as the url
        // query parameter.
        val finalUri: Uri = if (resultUrl != null) uri.buildUpon()
                .appendQueryParameter("url", resultUrl)
                .build()
        else uri

        val intent = Intent(Intent.ACTION_VIEW, finalUri)
        // Needed because the context may not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivitySafely(intent)
    }

    private fun openAppDeepLink(context: Context, resultUrl: String?) {
        val uri = Uri.parse("partnerapp://partnerapp.example/2/app")
        launchViewIntent(context, uri, resultUrl)
    }

    fun openReferrerWithAlert(context: Context, referrer: ESandboxReferrer, measurementSandboxResponse: MeasurementSandboxResponse) {
        val alertMessage = when (referrer) {
            is ESandboxReferrer.CENTRAL -> SyncIds.ALERT_MESSAGE_MY_APP_APP_WILL_BE_OPENED.localizedText
            is ESandboxReferrer.GENERIC -> SyncIds.ALERT_MESSAGE_SANDBOX_REFERRER_WILL_BE_OPENED.localizedText
        }

        AlertHelper2.showOkAlert (context, alertMessage) {
            // sandboxData is read only after confirmation, and a null value throws there.
            openReferrer(context, referrer, measurementSandboxResponse.sandboxData!!.resultUrl)
        }
    }

    /**
     * Because the when is passed as an argument, it must cover every referrer kind.
     */
    fun openReferrer(context: Context, referrer: ESandboxReferrer, resultUrl: String? = null) = ignore(when (referrer) {
        is ESandboxReferrer.CENTRAL -> openAppDeepLink(context, resultUrl)
        is ESandboxReferrer.GENERIC -> launchViewIntent(context, referrer.mUri, resultUrl)
    })
}
