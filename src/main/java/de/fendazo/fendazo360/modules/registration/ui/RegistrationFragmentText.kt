/*
 * Holds the localized texts for the registration screen, each read from a SyncIds entry by a
 * default argument when an instance is built. The inputPolicy parameter is not stored. It only
 * picks email or username wording for the intro text and for the login-name and confirmation
 * fields. Any text can be overridden by passing it explicitly.
 */
package de.fendazo.fendazo360.modules.registration.ui

import com.fendazo.sdk.core.models.EInputPolicy
import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * A plain class rather than a data class, so two instances with equal texts are still not equal.
 */
class RegistrationFragmentText(
    inputPolicy: EInputPolicy,
    val title: String = SyncIds.REGISTRATION_SCREEN_TITLE_LABEL.localizedText,
    val text: String = when (inputPolicy) {
        EInputPolicy.EMAIL -> SyncIds.REGISTRATION_SCREEN_EMAIL_AND_PASSWORD_NEEDED_TEXT.localizedText
        EInputPolicy.USERNAME -> SyncIds.REGISTRATION_SCREEN_USERNAME_AND_PASSWORD_NEEDED_TEXT.localizedText
    },
    val loginNameLabel: String = when (inputPolicy) {
        EInputPolicy.EMAIL -> SyncIds.REGISTRATION_SCREEN_LABEL_EMAIL.localizedText
        EInputPolicy.USERNAME -> SyncIds.REGISTRATION_SCREEN_LABEL_USERNAME.localizedText
    },
    val loginNamePlaceholder: String = when (inputPolicy) {
        EInputPolicy.EMAIL -> SyncIds.REGISTRATION_SCREEN_PLACEHOLDER_EMAIL.localizedText
        EInputPolicy.USERNAME -> SyncIds.REGISTRATION_SCREEN_PLACEHOLDER_USERNAME.localizedText
    },
    val loginNameConfirmLabel: String = when (inputPolicy) {
        EInputPolicy.EMAIL -> SyncIds.REGISTRATION_SCREEN_LABEL_CONFIRM_EMAIL.localizedText
        EInputPolicy.USERNAME -> SyncIds.REGISTRATION_SCREEN_LABEL_CONFIRM_USERNAME.localizedText
    },
    val loginNameConfirmPlaceholder: String = when (inputPolicy) {
        EInputPolicy.EMAIL -> SyncIds.REGISTRATION_SCREEN_PLACEHOLDER_CONFIRM_EMAIL.localizedText
        EInputPolicy.USERNAME -> SyncIds.REGISTRATION_SCREEN_PLACEHOLDER_CONFIRM_USERNAME.localizedText
    },
    val passwordLabel: String = SyncIds.REGISTRATION_SCREEN_LABEL_PASSWORD.localizedText,
    val passwordPlaceholder: String = SyncIds.REGISTRATION_SCREEN_PLACEHOLDER_PASSWORD.localizedText,
    val passwordConfirmLabel: String = SyncIds.REGISTRATION_SCREEN_LABEL_CONFIRM_PASSWORD.localizedText,
    val passwordConfirmPlaceholder: String = SyncIds.REGISTRATION_SCREEN_PLACEHOLDER_CONFIRM_PASSWORD.localizedText,
    val button: String = SyncIds.REGISTRATION_SCREEN_BUTTON_LABEL_SEND_REGISTRATION.localizedText
)
