/*
 * Phases of fetching a dossier's file, kept in Dossier's downloadState column.
 */
package de.fendazo.fendazo360.modules.tcc.models.dossier;

public enum EDossierDownloadState {
    IN_PROGRESS,
    DOWNLOADED,
    NOT_DOWNLOADED
}
