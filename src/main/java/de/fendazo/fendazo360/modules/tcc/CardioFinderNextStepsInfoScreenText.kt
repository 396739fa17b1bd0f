/*
 * Holds the localized wording for the next-steps info screen. Every field except screeningName
 * defaults to a synced text lookup that runs each time an instance is created, so callers pass
 * only the screening name and can still override any single string.
 */
package de.fendazo.fendazo360.modules.tcc

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * listItems is one string, not a list, so any splitting into items happens wherever it is
 * rendered.
 */
internal data class CardioFinderNextStepsInfoScreenText(
    val screeningName: String,
    val screenTitle: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_SCREEN_TITLE.localizedText,
    val title: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_TITEL.localizedText,
    val cardTitle: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_CARD_TITLE.localizedText,
    val cardText: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_CARD_TEXT.localizedText,
    val cardButtonText: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_CARD_BUTTON_TEXT.localizedText,
    val listTitle: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_LIST_TITLE.localizedText,
    val listItems: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_LIST_ITEMS.localizedText,
    val buttonText: String = SyncIds.CARDIO_FINDER_NEXT_STEPS_INFO_BUTTON_TEXT.localizedText
)
