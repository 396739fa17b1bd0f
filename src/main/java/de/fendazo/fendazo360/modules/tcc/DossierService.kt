/*
 * Creates and updates analysis dossiers through HeartbeatsRequestHandler and records the
 * successful results in local storage. analyseReport posts the selected report ids, with the push
 * token if asked for. On success it saves a new PENDING, not-downloaded dossier, adds a dossier
 * consumable, starts a background user-data sync and reports SUCCESS. Server error codes become OK
 * alerts instead. performPatchRequest sends a patch and, on success, copies the scheduled flag
 * into the stored cardiofinder info before reporting SUCCESS. In both methods the retry callback
 * calls the method again with the same arguments, and the cancel callback reports USER_CANCELLED.
 */
package de.fendazo.fendazo360.modules.tcc

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.tcc.dossiers.network.PatchTCCAnalyzeDossierRequest
import com.fendazo.sdk.modules.tcc.dossiers.network.PostTCCAnalyzeDossierRequest
import com.fendazo.sdk.modules.tcc.dossiers.network.models.ETCCAnalyzeDossierErrorCode
import com.fendazo.sdk.modules.tcc.dossiers.network.models.TCCAnalyzeDossierRequestData
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.push.FirebasePushTokenManager
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.utils.runIfAllNotNull
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierDownloadState
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierState
import de.fendazo.fendazo360.modules.tcc.storage.CardiofinderInfoDao
import de.fendazo.fendazo360.modules.tcc.storage.DossierDao
import de.fendazo.fendazo360.modules.tcc.utils.DossierFactory
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import java.util.Date

object DossierService : ABaseService() {

    /**
     * Outcome given to onPatchComplete: SUCCESS after the patch is mirrored locally,
     * USER_CANCELLED from the cancel callback.
     */
    enum class EDossierPatchResult {

        SUCCESS, USER_CANCELLED
    }

    private fun performPatchRequest(
        context: Context,

        fragmentManager: FragmentManager,
        postRequest: PatchTCCAnalyzeDossierRequest,
        onPatchComplete: (EDossierPatchResult) -> Unit
    ) {

        // The loading overlay is switched on before each attempt, so a retry switches it on again.
        GlobalOverlayFactory.setLoading(true)
        // A retry resends the identical request object and keeps the same completion lambda, so
        // the caller is still notified through its original callback.
        val onRetry = { performPatchRequest(context, fragmentManager, postRequest, onPatchComplete) }
        val onCanceled = { onPatchComplete(EDossierPatchResult.USER_CANCELLED) }

        HeartbeatsRequestHandler.performRequest(postRequest) { requestState, response ->
            handleResultSimple(
                context,
                requestState,
                response,
                true,
                {
                    // The local copy is updated before the caller is notified, so the caller
                    // already sees the new scheduled value when it is told of SUCCESS.
                    storePatchLocally(postRequest)
                    onPatchComplete(EDossierPatchResult.SUCCESS)
                },
                {},
                onRetry,
                onCanceled
            )
        }
    }

    private fun storePatchLocally(postRequest: PatchTCCAnalyzeDossierRequest) {
        // Either getInstance() or the lookup can yield null, and the block below then does
        // nothing.
        val dossier = DossierDao.getInstance()?.findByDossierId(postRequest.dossierId)
        // Runs only when the dossier, its cardiofinder info and the patch's cardiofinder info are
        // all non-null. Only the scheduled field is copied, so a patch without cardiofinder info
        // leaves the stored record unchanged.
        runIfAllNotNull(dossier, dossier?.cardiofinderInfo, postRequest.patchData.cardiofinderInfo) { _, cinfo, info ->
            cinfo.mScheduled = info.scheduled
            CardiofinderInfoDao.save(cinfo)
        }
    }

    fun analyseReport(context: Context, reports: List<PdfReport>, withPushToken: Boolean, onAnalyzeComplete: (EAnalyzeResult) -> Unit) {

        // Retrying starts the whole analysis request again
        val onAlertSuccess = DialogInterface.OnClickListener { _, _ ->
            analyseReport(context, reports, withPushToken, onAnalyzeComplete)
        }

        // This listener also serves as the OK button of the invalid-report alert, so dismissing
        // that alert reports USER_CANCELLED.
        val onAlertCancel = DialogInterface.OnClickListener { _, _ -> onAnalyzeComplete(EAnalyzeResult.USER_CANCELLED) }
        // When withPushToken is false, the request carries a null token.
        val pushToken = if (withPushToken) FirebasePushTokenManager.pushToken else null
        val postRequest = PostTCCAnalyzeDossierRequest(
            TCCAnalyzeDossierRequestData(pushToken, reports.map { it.reportId }.toTypedArray())
        )
        HeartbeatsRequestHandler.performRequest(postRequest) { requestResult, response ->
            handleResult(
                context,
                requestResult,
                response,
                true,
                {

                    // The success block assumes a non-null response and response data, otherwise
                    // the !! throws. latestReportDate is in seconds and is multiplied by 1000 for
                    // Date, so 1700000000 becomes 1700000000000 ms.
                    val respData = response!!.responseData!!

                    // Create and store a new dossier database instance
                    val dossier = DossierFactory.createDossier(
                        respData.id,
                        respData.relatedReportIds.toTypedArray(),
                        EDossierState.PENDING,
                        respData.latestReportDate?.let { Date(it * 1000) },
                        EDossierDownloadState.NOT_DOWNLOADED
                    )

                    // The dossier is saved before onAnalyzeComplete, so the caller can already
                    // load it from the DAO.
                    DossierDao.getInstance().save(dossier)

                    ConsumablesService.addDossierConsumable()

                    // Tell SyncUserDataService to start a background sync
                    SyncUserDataService.startBackgroundSync(context)
                    onAnalyzeComplete(EAnalyzeResult.SUCCESS)
                },
                { errorCode ->
                    when (errorCode) {
                        // The when is forced exhaustive, so any new error code must be handled
                        // here before this compiles.
                        ETCCAnalyzeDossierErrorCode.INVALID_REPORT_ID_SENT -> AlertHelper.showOkAlert(
                            context,
                            SyncIds.DOSSIER_CREATION_SCREEN_ALERT_NO_REPORT_FOUND.localizedText,
                            onAlertCancel,
                            false
                        )
                        ETCCAnalyzeDossierErrorCode.NO_VOUCHER_AVAILABLE -> {
                            // A dossier consumable is added here as well, just as on the success
                            // path.
                            ConsumablesService.addDossierConsumable()
                            // PAYMENT_INVALID is reported only once the user taps OK on this
                            // alert.
                            AlertHelper.showOkAlert(
                                context,
                                SyncIds.DOSSIER_CREATION_SCREEN_ALERT_INVALID_TOKEN.localizedText,
                                { _, _ -> onAnalyzeComplete(EAnalyzeResult.PAYMENT_INVALID) },
                                false
                            )
                        }
                    }.exhaustive
                },
                onAlertSuccess,
                onAlertCancel
            )
        }
    }
}
