/*
 * Closed set of actions a context dialog can yield: open, analyze or delete a PDF report, open or
 * delete a dossier, each carrying its target, plus a cancel with no payload.
 */
package de.fendazo.fendazo360.modules.report.utils.contextdialog

import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier

sealed class DialogAction {

    class OPEN_TCC_REPORT_ANALYZE(val report: PdfReport):DialogAction()
    class OPEN_TCC_DOSSIER(val dossier: Dossier):DialogAction()
    class ANALYZE_REPORT(val report: PdfReport):DialogAction()
    class DELETE_REPORT(val report: PdfReport):DialogAction()
    class DELETE_DOSSIER(val dossier: Dossier):DialogAction()
    object CANCEL:DialogAction()
}
