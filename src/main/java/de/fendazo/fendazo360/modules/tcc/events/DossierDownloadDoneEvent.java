/*
 * Carries the Dossier whose download finished, so receivers can read it through getDossier.
 */
package de.fendazo.fendazo360.modules.tcc.events;

import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;

public class DossierDownloadDoneEvent
{
	private Dossier dossier;

	public DossierDownloadDoneEvent(Dossier dossier)
	{
		this.dossier = dossier;
	}

	public Dossier getDossier()
	{
		return dossier;
	}
}
