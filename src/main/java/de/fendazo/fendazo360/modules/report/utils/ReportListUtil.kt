/*
 * Builds the report list's delete confirmations and long-press dialogs, and answers whether there
 * is anything to list at all. Deletion picks a warning or a plain confirmation based on the view
 * state and the analyze state of the selected reports. Only when that alert runs its action does
 * the global loading overlay turn on and DeletionService receive the dossiers and reports,
 * reporting back through the caller's completion. The two context dialogs never act themselves:
 * every button only forwards a DialogAction to the caller's listener, and each dialog is shown
 * only when its preconditions hold.
 */
package de.fendazo.fendazo360.modules.report.utils

import android.content.Context
import androidx.fragment.app.FragmentManager
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.ui.FendazoDialog
import de.fendazo.fendazo360.core.ui.widgets.FendazoDialogButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.report.DeletionService
import de.fendazo.fendazo360.modules.report.models.EReportViewState
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.report.utils.contextdialog.DialogAction
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.tcc.DossierController
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierDownloadState
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierState
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

object ReportListUtil {

    private val tag: String = ReportListUtil::class.java.simpleName

    @JvmStatic
    fun deleteReportsAndDossier(
        context: Context,
        reports: ArrayList<PdfReport>,
        dossiers: ArrayList<Dossier>,
        viewState: EReportViewState,
        completion: (DeletionService.EDeletionResult) -> Unit
    ) {
        // The lambda is handed to the alert as its action, so the overlay and the deletion run
        // only when that alert invokes it, not when this method is called.
        val deleteFun = {
            GlobalOverlayFactory.setLoading(true)
            DeletionService.deleteDossiersAndReports(context, dossiers, reports, completion)
        }
        // For any view state other than the two below, no alert is shown, deleteFun never runs,
        // and completion is not called from here, so a caller waiting on it gets no answer.
        when (viewState) {
            EReportViewState.NOT_ANALYZED -> {
                // If any report in the selection is ANALYZED, the stronger warning is used instead
                // of the plain confirmation. For example, three selected reports with one ANALYZED
                // take this branch.
                if (reports.any { it.analyzeState == EAnalyzeState.ANALYZED }) {
                    AlertHelper2.showWarningDeleteReportsContainsTccReports(context, deleteFun)
                } else {
                    AlertHelper2.showReportsDeleteConfirmation(context, deleteFun)
                }
            }

            EReportViewState.ANALYZED -> {
                // In the ANALYZED view an empty report list means only dossiers were selected, so
                // the plain confirmation is enough. Even one report in the list triggers the
                // mixed-selection warning.
                if (reports.isEmpty()) {
                    AlertHelper2.showReportsDeleteConfirmation(context, deleteFun)
                } else {
                    AlertHelper2.showWarningDeleteTccSelectionContainsNormalReports(
                        context,
                        deleteFun
                    )
                }
            }
            else -> {} // do nothing
        }
    }

    /**
     * Checks if we have any reports or any TCC at all
     */
    @JvmStatic
    fun hasReportsOrDossiers(): Boolean {

        // This returns as soon as one valid report is analyzable. Otherwise it falls back to
        // whether DossierController can group the same valid reports into at least one dossier.
        val reports = DatabaseProvider.getValidPdfReports()
        if (reports.any { it.isAnalyzable() }) {
            return true
        }

        return DossierController.selectReportsForDossier(reports).size > 0
    }

    fun showContextDialogForDossier(
        context: Context,
        fragmentManager: FragmentManager,
        dossier: Dossier,
        actionListener: (action: DialogAction) -> Unit
    ) {
        // A dossier that is PENDING, or whose download is IN_PROGRESS, gets no dialog, and the
        // listener is never called. Both conditions must be false for the dialog to appear.
        if (dossier.state != EDossierState.PENDING && dossier.downloadState != EDossierDownloadState.IN_PROGRESS) {
            val dialog = FendazoDialog()
            dialog.setContext(context)
            dialog.setCancelable(false)
            dialog.setMessage(SyncIds.ALERT_MESSAGE_REPORT_LIST_DELETE.localizedText)

            dialog.addButton(
                SyncIds.REPORTS_SCREEN_BUTTON_DELETE.localizedText,
                null,
                object : FendazoDialogButton.IDialogButtonListener {
                    override fun onLabelClicked() {
                        actionListener(DialogAction.DELETE_DOSSIER(dossier))
                    }

                    override fun onImageClicked() {}
                })


            dialog.addButton(
                SyncIds.ALERT_BUTTON_CANCEL.localizedText,
                null,
                object : FendazoDialogButton.IDialogButtonListener {
                    override fun onLabelClicked() {
                        actionListener(DialogAction.CANCEL)
                    }

                    override fun onImageClicked() {}
                })

            // The dossier dialog always has exactly these two buttons, Delete and Cancel.
            dialog.show(fragmentManager, "DOSSIER_LONGPRESS_DIALOG")
        }
    }

    fun showContextDialogForReport(
        context: Context,
        fragmentManager: FragmentManager,
        report: PdfReport,
        inDossier: Boolean,
        actionListener: (action: DialogAction) -> Unit
    ) {
        // Demo reports get no context dialog and produce no action.
        if (report.isDemoReport()) {
            return
        }
        val dialog = FendazoDialog()
        dialog.setContext(context)
        dialog.setCancelable(false)
        dialog.setMessage(SyncIds.REPORTS_SCREEN_ALERT_MESSAGE_CONTEXT_DIALOG.localizedText)

        val dossier = ReportUtil.findDossierForReport(report, true)
        // This is a global check, not specific to this report. When any screening exists, the
        // Analyze button below is left out.
        val hasScreenings = ScreeningService.hasScreening()

        // if the normal report is analyzed (CAUSE), add a "Cause-Report" button
        // if the normal report is not analyzed or in the CAUSE-dialog-case: we need a "Dossier" button if possible
        if (!inDossier) {
            // ANALYZED takes precedence here. OPEN_TCC_DOSSIER is offered only for a report that
            // is not ANALYZED but has a dossier. Both buttons carry the same label, so the label
            // alone does not tell which action fires.
            if (report.analyzeState == EAnalyzeState.ANALYZED) {
                dialog.addButton(
                    SyncIds.REPORTS_SCREEN_BUTTON_TCC_REPORT.localizedText,
                    null,
                    object : FendazoDialogButton.IDialogButtonListener {
                        override fun onLabelClicked() {
                            actionListener(DialogAction.OPEN_TCC_REPORT_ANALYZE(report))
                        }

                        override fun onImageClicked() {}
                    })
            } else if (dossier != null) {
                dialog.addButton(
                    SyncIds.REPORTS_SCREEN_BUTTON_TCC_REPORT.localizedText,
                    null,
                    object : FendazoDialogButton.IDialogButtonListener {
                        override fun onLabelClicked() {
                            actionListener(DialogAction.OPEN_TCC_DOSSIER(dossier))
                        }

                        override fun onImageClicked() {}
                    })
            }

            // we add a "Analyze"-Button if possible
            if (!hasScreenings && report.isAnalyzable()) {
                dialog.addButton(
                    SyncIds.REPORTS_SCREEN_BUTTON_ANALYZE.localizedText,
                    null,
                    object : FendazoDialogButton.IDialogButtonListener {
                        override fun onLabelClicked() {
                            actionListener(DialogAction.ANALYZE_REPORT(report))
                        }

                        override fun onImageClicked() {}
                    })
            }
        }

        // Kept as a lambda so that both branches below add an identical Delete button, each under
        // its own condition.
        val addDeleteButton = {
            dialog.addButton(
                SyncIds.REPORTS_SCREEN_BUTTON_DELETE.localizedText,
                null,
                object : FendazoDialogButton.IDialogButtonListener {
                    override fun onLabelClicked() {
                        actionListener(DialogAction.DELETE_REPORT(report))
                    }

                    override fun onImageClicked() {}
                })
        }

        // When inDossier is true the whole block above is skipped, so Delete is the only possible
        // action. A report in a dossier that is not ANALYZED therefore ends with zero buttons and
        // hits the early return below.
        if (inDossier) {
            // if the report is in a Dossier, we override the message
            // also we only allow deleting the report, if it's already analyzed -> the CAUSE one
            dialog.setMessage(SyncIds.ALERT_MESSAGE_REPORT_LIST_DELETE.localizedText)
            if (report.analyzeState == EAnalyzeState.ANALYZED) {
                addDeleteButton()
            }
        } else {
            // if report is not in a dossier, we allow deleting it, if it's analyzable or already analyzed
            if (report.isAnalyzable() || report.analyzeState == EAnalyzeState.ANALYZED)
                addDeleteButton()
        }

        // Return if dialog has 0 visible buttons. No need to show this then
        if (dialog.buttonCount == 0) {
            // Cancel is added only after this check, so it never counts toward buttonCount. A
            // dialog that would offer nothing but Cancel is never shown.
            return
        }

        // we add a cancel button
        dialog.addButton(
            SyncIds.ALERT_BUTTON_CANCEL.localizedText,
            null,
            object : FendazoDialogButton.IDialogButtonListener {
                override fun onLabelClicked() {
                    actionListener(DialogAction.CANCEL)
                }

                override fun onImageClicked() {}
            })

        // The tag differs from the dossier dialog's tag, so the two kinds of dialog can be told
        // apart in the fragment manager.
        dialog.show(fragmentManager, "REPORT_LONGPRESS_DIALOG")
    }

}
