/*
 * Event signalling that downloading a PdfReport failed, holding the affected report, which is
 * assigned once in the constructor and returned by getReport.
 */
package de.fendazo.fendazo360.modules.report.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

public class ReportDownloadErrorEvent {

    private PdfReport report;

    public ReportDownloadErrorEvent(PdfReport report) {
        this.report = report;
    }

    public PdfReport getReport() {
        return report;
    }
}
