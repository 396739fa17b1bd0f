package de.fendazo.fendazo360.modules.tcc.ui

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Texts for the telecardiologist info screen
 */
internal data class CardioFinderTelecardiologistInfoText(
    val screenTitle: String = SyncIds.CARDIO_FINDER_TELECARDIOLOGIST_INFO_SCREEN_TITLE.localizedText,
    val title: String = SyncIds.CARDIO_FINDER_TELECARDIOLOGIST_INFO_TITLE.localizedText,
    val text: String = SyncIds.CARDIO_FINDER_TELECARDIOLOGIST_INFO_TEXT.localizedText,
    val listTitle: String = SyncIds.CARDIO_FINDER_TELECARDIOLOGIST_INFO_LIST_TITLE.localizedText,
    val listItems: String = SyncIds.CARDIO_FINDER_TELECARDIOLOGIST_INFO_LIST_ITEMS.localizedText,
    val buttonText: String = SyncIds.CARDIO_FINDER_TELECARDIOLOGIST_INFO_BUTTON_TEXT.localizedText,
)
