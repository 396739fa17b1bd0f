/*
 * Event signalling that a PdfReport download has started, holding that report as given to the
 * constructor and returned as is by getReport.
 */
package de.fendazo.fendazo360.modules.report.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

public class ReportDownloadInitiatedEvent {

    private PdfReport report;

    public ReportDownloadInitiatedEvent(PdfReport report) {
        this.report = report;
    }

    public PdfReport getReport() {
        return report;
    }
}
