package de.fendazo.fendazo360.modules.userdata.events

/**
 * Posted once a user data sync finished successfully, with the consumable counts before and after it
 */
class DataSyncCompletedEvent(
    val showOverlay: Boolean,
    val analyzeBefore: Int,
    val analyzeAfter: Int,
    val dossierBefore: Int,
    val dossierAfter: Int,
) {
    val isSuccessful: Boolean = true
}
