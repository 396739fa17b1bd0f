/*
 * Holds the disturber screen's three strings. Any argument left out is fetched with
 * getLocalizedText when an instance is built.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import de.fendazo.fendazo360.core.wording.models.SyncIds

data class CardioFinderDisturberTexts(
    val title: String = SyncIds.CARDIO_FINDER_DISTURBER_TITLE.getLocalizedText(),
    val text: String = SyncIds.CARDIO_FINDER_DISTURBER_TEXT.getLocalizedText(),

    val buttonText: String = SyncIds.CARDIO_FINDER_DISTURBER_BUTTON_TEXT.getLocalizedText()
)
