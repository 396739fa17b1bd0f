package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

// region Preview
@Preview
@Composable
internal fun RegistrationPreviewValid() {
    RegistrationScreen(
        context = defaultText,
        informationInputText = "someuser@gmx.com",
        informationInputError = null,
        retypeInputText = "someuser@gmx.com",
        retypeInputError = null,
        passwordInputText = "123456",
        passwordValidation = listOf(
            PasswordCriteriaEntry("One emoji", PasswordCriteriaEntry.Status.Valid),
            PasswordCriteriaEntry("One number", PasswordCriteriaEntry.Status.Valid),
            PasswordCriteriaEntry("1000 letters", PasswordCriteriaEntry.Status.Unchecked)
        ),
        passwordRetypeInputText = "123456",
        passwordRetypeInputError = null,
    )
}

@Preview
@Composable
internal fun RegistrationPreviewErrors() {
    RegistrationScreen(
        context = defaultText,
        informationInputText = "someuser",
        informationInputError = "not a valid mail",
        retypeInputText = "mails do not match",
        retypeInputError = null,
        passwordInputText = "123456",
        passwordValidation = listOf(
            PasswordCriteriaEntry("One emoji", PasswordCriteriaEntry.Status.Valid),
            PasswordCriteriaEntry("One number", PasswordCriteriaEntry.Status.Invalid),
            PasswordCriteriaEntry("1000 letters", PasswordCriteriaEntry.Status.Invalid)
        ),
        passwordRetypeInputText = "123",
        passwordRetypeInputError = "password does not match",
    )
}
// endregion
