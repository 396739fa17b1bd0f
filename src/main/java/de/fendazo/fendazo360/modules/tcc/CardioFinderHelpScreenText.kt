/*
 * Holds the wording for the cardio finder help screen: a screen title, a heading and three cards
 * for FAQ, call and contact. Each default is read from SyncIds when an instance is built without
 * that argument. Passing values replaces the defaults.
 */
package de.fendazo.fendazo360.modules.tcc

import de.fendazo.fendazo360.core.wording.models.SyncIds

data class CardioFinderHelpScreenText(
    val screenTitle: String = SyncIds.CARDIO_FINDER_HELP_SCREEN_TITLE.localizedText,
    val title: String = SyncIds.CARDIO_FINDER_HELP_TITLE.localizedText,
    val faqCardText: CardText = CardText(
        title = SyncIds.CARDIO_FINDER_HELP_CARD_FAQ_TITLE.localizedText,
        text = SyncIds.CARDIO_FINDER_HELP_CARD_FAQ_TEXT.localizedText
    ),
    val callCardText: CardText = CardText(
        title = SyncIds.CARDIO_FINDER_HELP_CARD_CALL_TITLE.localizedText,
        text = SyncIds.CARDIO_FINDER_HELP_CARD_CALL_TEXT.localizedText
    ),
    val contactCardText: CardText = CardText(
        title = SyncIds.CARDIO_FINDER_HELP_CARD_CONTACT_TITLE.localizedText,
        text = SyncIds.CARDIO_FINDER_HELP_CARD_CONTACT_TEXT.localizedText
    )
) {
    /**
     * Heading and body of one help card. Neither field has a default, so both must always be
     * given.
     */
    data class CardText(
        val title: String,
        val text: String
    )
}
