/*
 * Event signalling that a PdfReport download finished, carrying that report as set in the
 * constructor and returned unchanged by getReport.
 */
package de.fendazo.fendazo360.modules.report.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

public class ReportDownloadDoneEvent {

    private PdfReport report;

    public ReportDownloadDoneEvent(PdfReport report) {
        this.report = report;
    }

    public PdfReport getReport() {
        return report;
    }
}
