/*
 * Carries the PdfReport whose analyzed-report download failed, for receivers to read through
 * getReport.
 */
package de.fendazo.fendazo360.modules.tcc.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

public class AnalyzedReportDownloadErrorEvent
{
	private PdfReport report;

	public AnalyzedReportDownloadErrorEvent(PdfReport report)
	{
		this.report = report;
	}

	public PdfReport getReport()
	{
		return report;
	}
}
