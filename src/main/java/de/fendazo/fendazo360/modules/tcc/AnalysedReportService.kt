/*
 * Sends report-analysis and report-patch requests through HeartbeatsRequestHandler and turns each
 * outcome into a result callback. analyseReport posts an analyse request, with the push token only
 * if asked. On success it records a consumable, starts a background user-data sync and reports
 * SUCCESS. Known error codes lead to alerts or are treated as success. Retry calls the same entry
 * method again with its original arguments, and cancel reports USER_CANCELLED. The patch path
 * shows a loading overlay, sends the patch, and on success copies the scheduled flag into the
 * locally stored cardiofinder info before reporting SUCCESS.
 */
package de.fendazo.fendazo360.modules.tcc

import android.content.Context
import android.content.DialogInterface
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.modules.tcc.reports.network.PatchTCCAnalyzeReportRequest
import com.fendazo.sdk.modules.tcc.reports.network.PostTCCAnalyzeReportRequest
import com.fendazo.sdk.modules.tcc.reports.network.models.ETCCAnalyzeReportErrorCode
import com.fendazo.sdk.modules.tcc.reports.network.models.TCCAnalyzeReportRequestData
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.push.FirebasePushTokenManager
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.utils.runIfAllNotNull
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.tcc.storage.CardiofinderInfoDao
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

@StabilityInferred(parameters = 0)
object AnalysedReportService : ABaseService() {

    /**
     * Retry calls this method again with the same request object and callback, so every attempt
     * sends identical patch data.
     */
    private fun performPatchRequest(
        context: Context, manager: FragmentManager,
        request: PatchTCCAnalyzeReportRequest,
        function: (EReportPatchResult) -> Unit
    ) {
        GlobalOverlayFactory.setLoading(true)

        HeartbeatsRequestHandler.performRequest(request) { handlingRequest, result ->
            handleResultSimple(context, handlingRequest, result, true, {
                // Success.
                storePatchLocally(request)
                function(EReportPatchResult.SUCCESS)
            }, {
                // Error.
            }, {
                // Retry.
                performPatchRequest(context, manager, request, function)
            }, {
                // User cancelled.
                function(EReportPatchResult.USER_CANCELLED)
            })
        }
    }

    /**
     * The block runs only when the locally stored report, its cardiofinder info and the patch's
     * cardiofinder info are all non-null. The report itself is only checked and is not used inside
     * the block.
     */
    private fun storePatchLocally(request: PatchTCCAnalyzeReportRequest) {
        val report = DatabaseProvider.findPdfReportByReportId(request.reportId)
        runIfAllNotNull(report, report?.cardiofinderInfo, request.patchData.cardiofinderInfo) { _, cardioInfo, patchData ->
            cardioInfo.mScheduled = patchData.scheduled
            CardiofinderInfoDao.save(cardioInfo)
        }
    }

    fun analyseReport(context: Context, reportId: String, sendPushToken: Boolean, completion: (EAnalyzeResult) -> Unit) {
        // Retry rebuilds the whole request from the original arguments, so the push token is read
        // again on each attempt.
        val retry = DialogInterface.OnClickListener { _, _ ->
            analyseReport(context, reportId, sendPushToken, completion)
        }
        val cancel = DialogInterface.OnClickListener { _, _ ->
            completion(EAnalyzeResult.USER_CANCELLED)
        }

        // When sendPushToken is false, the request is sent with a null device id.
        val deviceId = if (sendPushToken) {
            FirebasePushTokenManager.pushToken
        } else {
            null
        }

        val requestData = TCCAnalyzeReportRequestData(deviceId)
        val request = PostTCCAnalyzeReportRequest(reportId, requestData)

        HeartbeatsRequestHandler.performRequest(request) { handlingResult, result ->
            handleResult(context, handlingResult, result, true, {
                // Success.
                ConsumablesService.addReportAnalyzeConsumable()

                SyncUserDataService.startBackgroundSync(context)

                completion(EAnalyzeResult.SUCCESS)
            }, {
                // Error message.
                when (it) {
                    // A missing report shows an alert whose OK button runs cancel, so the caller
                    // receives USER_CANCELLED.
                    ETCCAnalyzeReportErrorCode.INVALID_REPORT_ID_SENT ->
                        AlertHelper.showOkAlert(
                            context, SyncIds.REQUEST_REPORT_ANALYZE_SCREEN_ALERT_NO_REPORT_FOUND.localizedText, cancel, false)

                    // An already-requested report counts as SUCCESS and still triggers a sync.
                    // Unlike the success branch, it records no consumable.
                    ETCCAnalyzeReportErrorCode.REPORT_ALREADY_REQUESTED -> {
                        SyncUserDataService.startBackgroundSync(context)

                        completion(EAnalyzeResult.SUCCESS)
                    }

                    // The consumable is recorded before the alert. PAYMENT_INVALID is reported
                    // only when the user presses OK.
                    ETCCAnalyzeReportErrorCode.NO_VOUCHER_AVAILABLE -> {
                        ConsumablesService.addReportAnalyzeConsumable()

                        AlertHelper.showOkAlert(
                            context, SyncIds.REQUEST_REPORT_ANALYZE_SCREEN_ALERT_INVALID_TOKEN.localizedText,
                            { _, _ ->
                                completion(EAnalyzeResult.PAYMENT_INVALID)
                            }, false)
                    }

                    else -> {}
                }
            }, retry, cancel)
        }
    }

    /**
     * These are the only two values the patch callback can receive.
     */
    enum class EReportPatchResult {
        SUCCESS,
        USER_CANCELLED
    }
}
