package de.fendazo.fendazo360.modules.report.ui.adapter;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

/**
 * A list item that shows a report.
 */
public interface IReportItem {
    PdfReport getReport();

    void setReport(PdfReport report);
}
