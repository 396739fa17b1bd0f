/*
 * Gives two IDE previews of RegistrationScreen built from hand-filled field values and sample
 * password criteria. RegistrationPreviewValid shows matching login names and passwords with no
 * error messages. RegistrationPreviewErrors shows error messages and password criteria marked
 * Invalid. Neither preview runs any validation.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

// region Preview
@Preview
@Composable
internal fun RegistrationPreviewValid() {
    // The criteria mix Valid and Unchecked statuses so both states appear; the labels are sample
    // text only.
    RegistrationScreen(
        text = getDefaultText(),
        loginName = "someuser@gmx.com",
        loginNameError = null,
        loginNameConfirm = "someuser@gmx.com",
        loginNameConfirmError = null,
        password = "123456",
        passwordCriterias = listOf(
            PasswordCriteriaEntry("One emoji", PasswordCriteriaEntry.Status.Valid),
            PasswordCriteriaEntry("One number", PasswordCriteriaEntry.Status.Valid),
            PasswordCriteriaEntry("1000 letters", PasswordCriteriaEntry.Status.Unchecked)
        ),
        passwordConfirm = "123456",
        passwordConfirmError = null,
    )
}

@Preview
@Composable
internal fun RegistrationPreviewErrors() {
    // Only loginNameError and passwordConfirmError are set here, so the preview shows error text
    // on those two fields.
    RegistrationScreen(
        text = getDefaultText(),
        loginName = "someuser",
        loginNameError = "not a valid mail",
        loginNameConfirm = "mails do not match",
        loginNameConfirmError = null,
        password = "123456",
        passwordCriterias = listOf(
            PasswordCriteriaEntry("One emoji", PasswordCriteriaEntry.Status.Valid),
            PasswordCriteriaEntry("One number", PasswordCriteriaEntry.Status.Invalid),
            PasswordCriteriaEntry("1000 letters", PasswordCriteriaEntry.Status.Invalid)
        ),
        passwordConfirm = "123",
        passwordConfirmError = "password does not match",
    )
}
// endregion
