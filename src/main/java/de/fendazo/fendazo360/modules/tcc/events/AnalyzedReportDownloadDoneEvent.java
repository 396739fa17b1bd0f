/*
 * Carries the PdfReport whose analyzed-report download finished, readable through getReport.
 */
package de.fendazo.fendazo360.modules.tcc.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

public class AnalyzedReportDownloadDoneEvent
{
	private PdfReport report;

	public AnalyzedReportDownloadDoneEvent(PdfReport report)
	{
		this.report = report;
	}

	public PdfReport getReport()
	{
		return report;
	}
}
