/*
 * Wraps a PdfReport that became available; no getter exposes it.
 */
package de.fendazo.fendazo360.modules.tcc.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;

public class AnalyzedReportAvailableEvent
{
	private PdfReport report;

	public AnalyzedReportAvailableEvent(PdfReport report)
	{
		this.report = report;
	}
}
