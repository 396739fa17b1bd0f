/*
 * Collects the localized error and alert strings that the registration form shows, all resolved
 * once when the object is built. Three of them depend on the input policy and switch between email
 * and username wording, while the rest are the same for both policies. Any of them can be replaced
 * by passing that constructor argument.
 */
package de.fendazo.fendazo360.modules.registration.ui

import com.fendazo.sdk.core.models.EInputPolicy
import de.fendazo.fendazo360.core.wording.models.SyncIds

class RegistrationViewModelText(
    inputPolicy: EInputPolicy,
    val emptyLoginNameError: String = SyncIds.REGISTRATION_FORM_INPUT_ERROR_CANNOT_BE_EMPTY.localizedText,
    val invalidLoginNameError: String = when (inputPolicy) {
        EInputPolicy.EMAIL -> SyncIds.REGISTRATION_FORM_INPUT_ERROR_NOT_A_VALID_EMAIL.localizedText
        EInputPolicy.USERNAME -> SyncIds.REGISTRATION_FORM_INPUT_ERROR_NOT_A_VALID_USERNAME.localizedText
    },
    val loginNameNotEqualError: String = when (inputPolicy) {
        EInputPolicy.EMAIL -> SyncIds.REGISTRATION_FORM_INPUT_ERROR_EMAIL_MUST_BE_EQUAL.localizedText
        EInputPolicy.USERNAME -> SyncIds.REGISTRATION_FORM_INPUT_ERROR_USERNAME_MUST_BE_EQUAL.localizedText
    },
    val passwordNotEqualError: String = SyncIds.REGISTRATION_FORM_INPUT_ERROR_PASSWORDS_MUST_BE_EQUAL.localizedText,
    val invalidVoucherAlertText: String = SyncIds.REGISTRATION_VALIDATION_ALERT_MESSAGE_INVALID_PARTNER_ID.localizedText,
    val successButNotLoggedInAlertText: String = SyncIds.REGISTRATION_SUCCESS_BUT_NOT_LOGGED_IN.localizedText,
    val loginNameAlreadyExistsAlertText: String = when (inputPolicy) {
        EInputPolicy.EMAIL -> SyncIds.REGISTRATION_VALIDATION_ALERT_MESSAGE_EMAIL_LINKED_TO_OTHER_USER.localizedText
        EInputPolicy.USERNAME -> SyncIds.REGISTRATION_VALIDATION_ALERT_MESSAGE_USERNAME_LINKED_TO_OTHER_USER.localizedText
    }
)
