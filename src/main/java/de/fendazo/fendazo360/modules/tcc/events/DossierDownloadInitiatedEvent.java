/*
 * Carries the Dossier whose download has started, exposed to receivers through getDossier.
 */
package de.fendazo.fendazo360.modules.tcc.events;

import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;

public class DossierDownloadInitiatedEvent
{
	private Dossier dossier;

	public DossierDownloadInitiatedEvent(Dossier dossier)
	{
		this.dossier = dossier;
	}

	public Dossier getDossier()
	{
		return dossier;
	}
}
