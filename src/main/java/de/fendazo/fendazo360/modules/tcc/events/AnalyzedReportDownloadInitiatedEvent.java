/*
 * Carries the PdfReport whose analyzed-report download has started, exposed to receivers through
 * getReport.
 */
package de.fendazo.fendazo360.modules.tcc.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

public class AnalyzedReportDownloadInitiatedEvent
{
	private PdfReport report;

	public AnalyzedReportDownloadInitiatedEvent(PdfReport report)
	{
		this.report = report;
	}

	public PdfReport getReport()
	{
		return report;
	}
}
