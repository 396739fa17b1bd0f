/*
 * A data class of the four localized texts for the registration success overlay, each defaulting
 * to a SyncIds lookup made when an instance is built.
 */
package de.fendazo.fendazo360.modules.registration.ui

import de.fendazo.fendazo360.core.wording.models.SyncIds

data class RegistrationSuccessOverlayText(
    val title: String = SyncIds.REGISTRATION_WITH_EMAIL_SUCCESS_TITLE.localizedText,
    val upperText: String = SyncIds.REGISTRATION_WITH_EMAIL_SUCCESS_MESSAGE.localizedText,
    val lowerText: String = SyncIds.REGISTRATION_WITH_EMAIL_SUCCESS_EXTRA_MESSAGE.localizedText,
    val buttonTitle: String = SyncIds.REGISTRATION_WITH_EMAIL_SUCCESS_BUTTON_TEXT.localizedText,
)
