/*
 * Shows queued screening alerts one at a time as dialogs, posts the user's answer to the server
 * and then acts on the returned button action. fireAction suspends until handlePendingAlerts
 * reports that it has finished. handlePendingAlerts takes the head of the alerts list and
 * handleAlert builds the dialog. The chosen button goes to makeRequestForAlert, which sends a
 * PostAlertRequest and calls back with a success flag and the button's action. The alert is then
 * removed from the list and, for a NONE action, the next alert is handled. The alerts list and the
 * alertHandlingActive flag are mutable state shared by all of these callbacks.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.Screening

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.BaseResponse.EResult
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.modules.screening.model.EAlertButtonAction
import com.fendazo.sdk.modules.screening.model.ScreeningAlert
import com.fendazo.sdk.modules.screening.model.ScreeningAlertButton
import com.fendazo.sdk.modules.screening.network.PostAlertRequest
import com.fendazo.sdk.modules.screening.network.PostAlertResponse
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.core.utils.eventhighway.Events.EEventPriority
import de.fendazo.fendazo360.core.utils.eventhighway.Events.HeartbeatsEvent
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.core.wording.models.getSharedTable
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.newMeasurement.extensions.startMeasurementWithBlacklistCheck
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ScreeningAlertReceivedEvent(
    private var alerts: ArrayList<ScreeningAlert>,
    priority: EEventPriority = EEventPriority.SCREENING_ALERT_RECEIVED_EVENT
) : HeartbeatsEvent(priority) {

    companion object {
        private val TAG = ScreeningAlertReceivedEvent::class.java.simpleName
    }

    /**
     * Stops a second run from starting while the dialog or request for the current alert is still
     * open; it is cleared in the completion callback before the next alert is handled.
     */
    private var alertHandlingActive = false

    private fun handleAlert(activity: Activity, alert: ScreeningAlert, cancelable: Boolean, onAlertAction: (alertNotCanceledOrDeleted: Boolean, alertAction: EAlertButtonAction) -> Unit) {
        val title = getSharedTable().translate(alert.mTitle)
        val body = getSharedTable().translate(alert.mMessage)
        val cancelButton = alert.cancelButton

        // An alert with a cancel button gets a two-button dialog whose buttons post CONFIRM or
        // CANCEL; without one, only a confirm button is shown and it always posts CONFIRM.
        if (cancelButton != null) {
            AlertHelper2.showConfirmORAbortAlertWithTitle(
                activity,
                title,
                body,
                getSharedTable().translate(alert.confirmButton.label),
                getSharedTable().translate(cancelButton.label),
                { makeRequestForAlert(activity, alert, alert.confirmButton, PostAlertRequest.ERequestAction.CONFIRM, onAlertAction) },
                { makeRequestForAlert(activity, alert, cancelButton, PostAlertRequest.ERequestAction.CANCEL, onAlertAction) }
            )
        } else {
            AlertHelper2.showAlert(
                activity,
                title,
                body,
                getSharedTable().translate(alert.confirmButton.label)
            ) { makeRequestForAlert(activity, alert, alert.confirmButton, PostAlertRequest.ERequestAction.CONFIRM, onAlertAction) }
        }
    }


    /**
     * Returns true when an alert was started and false when nothing was shown, either because the
     * list is empty or because handling is already active; in that case the finished callback runs
     * at once. The NONE branch below uses this result to see whether the queue has just run dry.
     */
    private fun handlePendingAlerts(activity: Activity, onAllActionsFinished: (() -> Unit)?): Boolean {
        val alert = alerts.firstOrNull()
        if (alert == null || alertHandlingActive) {
            onAllActionsFinished?.invoke()
            return false
        } else {
            alertHandlingActive = true
        }

        handleAlert(activity, alert, true) { alertAccepted, alertAction ->
            alertHandlingActive = false
            // Runs whether or not the reply succeeded, so an alert the user gave up on after an
            // error is dropped as well.
            removeFirstPendingAlert(alert)

            if (alertAccepted) {
                when (alertAction) {
                    // Example with two alerts: confirming the first recurses into the second and
                    // returns true, so no sync happens yet. After the second is confirmed, the
                    // recursive call finds the list empty, invokes the finished callback, returns
                    // false, and the background sync starts.
                    EAlertButtonAction.NONE -> {
                        // No more alerts within a network request response -> Trigger sync.
                        if (!handlePendingAlerts(activity, onAllActionsFinished)) {
                            SyncUserDataService.startBackgroundSync(activity)
                        }
                    }
                    EAlertButtonAction.STARTMEASUREMENT -> {
                        // The finished callback is invoked before the measurement starts, so
                        // fireAction resumes and any later alerts stay in the list without being
                        // shown in this run.
                        onAllActionsFinished?.invoke()
                        // Premium users get the premium short measurement and everyone else gets
                        // the free short measurement.
                        val measurementType = when (PremiumUtil.isPremium()) {
                            true -> EMeasurementType.PREMIUM_SHORT_MEASUREMENT
                            false -> EMeasurementType.FREE_SHORT_MEASUREMENT
                        }
                        if (activity is NavigationActivity) {
                            activity.startMeasurementWithBlacklistCheck(measurementType)
                        } else {
                            throw IllegalArgumentException("Measurement can only be started from NavigationActivity")
                        }
                    }
                    else -> {}
                }
            } else {
                // A failed or abandoned reply ends the run; the alerts that are still queued are
                // not shown.
                onAllActionsFinished?.invoke()
            }
        }

        return true
    }

    /**
     * The completion gets true and the button's own action only when the transport succeeds and
     * the server result is SUCCESS. Every path that calls the completion otherwise passes false
     * with NONE, after the user has dismissed an error dialog.
     */
    private fun makeRequestForAlert(context: Context, alert: ScreeningAlert, button: ScreeningAlertButton, actionType: PostAlertRequest.ERequestAction, completion: (alertNotCanceledOrDeleted: Boolean, alertAction: EAlertButtonAction) -> Unit) {
        val userId = Heart.sessionInfo?.userId

        if (userId != null) {
            /* Define a lambda for retry: */
            val retry: () -> Unit = { makeRequestForAlert(context, alert, button, actionType, completion) }

            /* Show a loading indicator */
            GlobalOverlayFactory.setLoading(true)
            // Build alert POST request:
            val request = PostAlertRequest(userId, alert.id, actionType)
            // Perform request:
            HeartbeatsRequestHandler.performRequest(request) { requestResult: ERequestHandlingResult, response: PostAlertResponse? ->
                GlobalOverlayFactory.setLoading(false)
                // Both a SUCCESS transport result and a non-null response are required; any other
                // transport outcome falls through to the generic communication error.
                if (requestResult == ERequestHandlingResult.SUCCESS && response != null) {
                    when (response.baseResult) {
                        EResult.SUCCESS -> completion.invoke(true, button.mAction)
                        // Server-side failures and the missing-internet case each open a retry
                        // dialog. Its first listener gives up with false and NONE, and its second
                        // re-runs the whole request through retry, which shows the loading overlay
                        // again and posts the same alert id and action.
                        EResult.SERVER_ERROR, EResult.NOT_SUCCESS ->
                            AlertHelper.showRetryDialog(context, SyncIds.SCREENING_ALERT_MESSAGE_ERROR_REPLY_NOT_SENT_SERVER_COMMUNICATION_ERROR.localizedText,
                                { _: DialogInterface, _: Int ->
                                    completion.invoke(false, EAlertButtonAction.NONE)
                                },
                                { _: DialogInterface, _: Int ->
                                    // Retry request
                                    retry.invoke()
                                })
                        EResult.NO_INTERNET ->
                            AlertHelper.showRetryDialog(context, SyncIds.SCREENING_ALERT_MESSAGE_ERROR_REPLY_NOT_SENT_NO_INTERNET_AVAILABLE.localizedText,
                                { _: DialogInterface, _: Int ->
                                    completion.invoke(false, EAlertButtonAction.NONE)
                                },
                                { _: DialogInterface, _: Int ->
                                    // Retry request
                                    retry.invoke()
                                })
                        else -> Unit
                    }
                } else {
                    AlertHelper2.showServerCommunicationError(context) {
                        completion.invoke(false, EAlertButtonAction.NONE)
                    }
                }
            }
        } else {
            // Session info is not available -> Inform user.
            AlertHelper2.showServerCommunicationError(context) {
                completion.invoke(false, EAlertButtonAction.NONE)
            }
        }
    }

    /**
     * The id check means only the alert that was just handled is removed; if the head of the list
     * is a different alert, the list is left unchanged.
     */
    private fun removeFirstPendingAlert(alert: ScreeningAlert) {
        val pendingAlert = alerts.firstOrNull() ?: return
        if (pendingAlert.id == alert.id) {
            alerts.removeAt(0)
        }
    }

    /**
     * The coroutine resumes with true when handlePendingAlerts signals that it has finished.
     * Without an activity, it resumes immediately and shows no alerts, so the list is kept for a
     * later call.
     */
    override suspend fun fireAction(activity: Activity?): Boolean = suspendCancellableCoroutine {
        if (activity != null) {
            handlePendingAlerts(activity) {
                it.resume(true)
            }
        } else {
            it.resume(true)
        }
    }
}
