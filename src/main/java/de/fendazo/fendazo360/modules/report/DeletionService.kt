package de.fendazo.fendazo360.modules.report

import android.content.Context
import android.content.DialogInterface
import com.fendazo.sdk.modules.reports.network.DeleteReportRequest
import com.fendazo.sdk.modules.tcc.dossiers.network.DeleteTCCAnalyzeDossierRequest
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.DossierProcessor
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

object DeletionService : ABaseService() {

    private val tag = DeletionService::class.java.simpleName

    private fun removeDossiers(dossiers: ArrayList<Dossier>) {
        DossierProcessor.deleteDossiers(dossiers)
    }

    private fun removeReports(reports: ArrayList<PdfReport>) {
        ReportProcessor.deleteReports(reports)
    }

    private fun showRetryAlert(context: Context, isRetry: Boolean = false) {
        if (isRetry) {
            AlertHelper.showOkAlert(
                    context,
                    SyncIds.REPORTS_SCREEN_ALERT_UNABLE_TO_DELETE_ALL_REPORTS.getLocalizedText(),
                    { _, _ -> },
                    false)
        }
    }

    /**
     * Deletes a list of dossiers on online backend and removes them afterwards in local database.
     * @param context The calling context (for error alert)
     * @param dossiers The list of dossiers to delete
     * @param completion A completion handler that receives the result of the deletion.
     */
    private fun deleteDossiers(context: Context, dossiers: ArrayList<Dossier>,
                               completion: (EDeletionResult) -> Unit) {
        if (dossiers.isEmpty()) {
            GlobalOverlayFactory.setLoading(false)
            completion(EDeletionResult.SUCCESS_DELETED_DOSSIERS)
            return
        }
        val dossierIds = ArrayList(dossiers.map { it.dossierId })
        val deletionRequest = DeleteTCCAnalyzeDossierRequest(dossierIds)
        HeartbeatsRequestHandler.performRequest(deletionRequest) { handlingResult, response ->
            handleResult(context, handlingResult, response, true, {
                removeDossiers(dossiers)
                completion(EDeletionResult.SUCCESS_DELETED_DOSSIERS)
            }, {
                showRetryAlert(context, true)
                completion(EDeletionResult.FAILED)
            }, { _, _ ->
                deleteDossiers(context, dossiers, completion)
            }, { _, _ -> showRetryAlert(context, true) })
        }
    }

    /**
     * Deletes a list of reports on online backend and removes them afterwards in local database.
     * After the reports were deleted successfully, the given dossiers are deleted using deleteDossiers.
     * @param context The calling context (for error alert)
     * @param dossiers The list of dossiers to delete
     * @param reports The list of reports to delete
     * @param completion A completion handler that receives the result of the deletion.
     */
    fun deleteDossiersAndReports(context: Context, dossiers: ArrayList<Dossier>,
                                 reports: ArrayList<PdfReport>, completion: (EDeletionResult) -> Unit) {
        if (reports.isEmpty()) {
            deleteDossiers(context, dossiers, completion)
            return
        }
        val retryListener = DialogInterface.OnClickListener { _, _ ->
            deleteDossiersAndReports(context, dossiers, reports, completion)
        }
        val cancelListener = DialogInterface.OnClickListener { _, _ -> showRetryAlert(context, true) }
        val reportIds = ArrayList(reports.map { it.reportId })
        val deletionRequest = DeleteReportRequest(reportIds)
        HeartbeatsRequestHandler.performRequest(deletionRequest) { handlingResult, response ->
            handleResult(context, handlingResult, response, true, {
                removeReports(reports)
                if (dossiers.isEmpty()) completion(EDeletionResult.SUCCESS_DELETED_REPORTS)
                else deleteDossiers(context, dossiers, completion)
            }, {
                showRetryAlert(context, true)
                completion(EDeletionResult.FAILED)
            }, retryListener, cancelListener)
        }
    }

    enum class EDeletionResult {
        SUCCESS_DELETED_DOSSIERS,
        SUCCESS_DELETED_REPORTS,
        FAILED
    }
}
