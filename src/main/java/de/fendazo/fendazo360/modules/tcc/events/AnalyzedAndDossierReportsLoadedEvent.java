/*
 * Carries analyzed reports and dossiers that were loaded together, so one receiver gets both lists
 * at once; the constructor stores the given lists and the getters return those same references.
 */
package de.fendazo.fendazo360.modules.tcc.events;

import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;

import java.util.ArrayList;

public class AnalyzedAndDossierReportsLoadedEvent
{
	private ArrayList<PdfReport> analyzedReports;
	private ArrayList<Dossier> dossiers;

	public AnalyzedAndDossierReportsLoadedEvent(ArrayList<PdfReport> analyzedReports,
	                                            ArrayList<Dossier> dossiers)
	{
		this.analyzedReports = analyzedReports;
		this.dossiers = dossiers;
	}

	public ArrayList<Dossier> getDossiers()
	{
		return dossiers;
	}

	public ArrayList<PdfReport> getAnalyzedReports()
	{
		return analyzedReports;
	}
}
