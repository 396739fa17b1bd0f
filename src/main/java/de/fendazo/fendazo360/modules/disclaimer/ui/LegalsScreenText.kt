/*
 * Holds the strings for the legal screen: a title, body text, upper and lower text for each of
 * three checkboxes, and the button text. Each value defaults to the localized text of a matching
 * SyncIds entry, read when an instance is created, so a caller can override any single string and
 * keep the rest.
 */
package de.fendazo.fendazo360.modules.disclaimer.ui

import de.fendazo.fendazo360.core.wording.models.SyncIds

internal data class LegalsScreenText(
    val title: String = SyncIds.LEGALS_SCREEN_TITLE.localizedText,
    val text: String = SyncIds.LEGALS_SCREEN_TEXT.localizedText,
    val checkBox1UpperText: String = SyncIds.LEGALS_SCREEN_CHECKBOX_1_TITLE.localizedText,
    val checkBox1LowerText: String = SyncIds.LEGALS_SCREEN_CHECKBOX_1_SUBTITLE.localizedText,
    val checkBox2UpperText: String = SyncIds.LEGALS_SCREEN_CHECKBOX_2_TITLE.localizedText,
    val checkBox2LowerText: String = SyncIds.LEGALS_SCREEN_CHECKBOX_2_SUBTITLE.localizedText,
    val checkBox3UpperText: String = SyncIds.LEGALS_SCREEN_CHECKBOX_3_TITLE.localizedText,
    val checkBox3LowerText: String = SyncIds.LEGALS_SCREEN_CHECKBOX_3_SUBTITLE.localizedText,
    val buttonText: String = SyncIds.LEGALS_SCREEN_BUTTON_TEXT.localizedText
)
