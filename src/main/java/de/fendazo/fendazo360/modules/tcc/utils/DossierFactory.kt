package de.fendazo.fendazo360.modules.tcc.utils

import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierDownloadState
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierState
import java.util.Date

/**
 * Internal create a dossier object
 */
internal object DossierFactory{
    /**
     * Creates a dossier holding all the given information
     */
    fun createDossier(
            dossierId: String,
            relatedReportIds: Array<String>,
            state: EDossierState,
            date: Date?,
            downloadState: EDossierDownloadState
    ): Dossier = Dossier(
        dossierId,
        relatedReportIds,
        state,
        date,
        downloadState
    )

}
