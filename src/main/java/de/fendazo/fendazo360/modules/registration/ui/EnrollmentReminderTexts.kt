/*
 * Holds the four strings of the enrollment reminder, each defaulting to the localizedText of its
 * SyncIds entry.
 */
package de.fendazo.fendazo360.modules.registration.ui

import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Defaults are evaluated on each construction, so a caller can override any single text and keep
 * the rest.
 */
internal data class EnrollmentReminderTexts(
    val title: String = SyncIds.ENROLLMENT_REMINDER_TITLE.localizedText,
    val text: String = SyncIds.ENROLLMENT_REMINDER_TEXT.localizedText,
    val continueButtonText: String = SyncIds.ENROLLMENT_REMINDER_CONTINUE_BUTTON_TEXT.localizedText,
    val cancelButtonText: String = SyncIds.ENROLLMENT_REMINDER_DISMISS_BUTTON_TEXT.localizedText
)
