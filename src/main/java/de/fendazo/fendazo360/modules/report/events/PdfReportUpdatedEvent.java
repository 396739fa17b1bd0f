/*
 * Event wrapping one updated PdfReport, assigned once in the constructor.
 */
package de.fendazo.fendazo360.modules.report.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

public class PdfReportUpdatedEvent {

    private PdfReport report;

    public PdfReportUpdatedEvent(PdfReport report) {
        this.report = report;
    }
}
