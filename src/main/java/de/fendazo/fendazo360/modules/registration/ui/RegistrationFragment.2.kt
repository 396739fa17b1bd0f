package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendazo.heartbeats.R
import com.fendazo.sdk.core.models.EInputPolicy
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.stickyColumn
import de.fendazo.fendazo360.core.ui.compose.textfield.FilledTextField
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

private val defaultText = RegistrationFragmentText(
    policy = EInputPolicy.EMAIL,
    title = "Register now!",
    text = "Please register now with your email address to use our app",

    loginNameLabel = "Email",
    loginNamePlaceholder = "enter mail here",
    loginNameConfirmLabel = "Confirm Email",
    loginNameConfirmPlaceholder = "confirm mail here",

    passwordLabel = "Password",
    passwordPlaceholder = "Enter password here",
    passwordConfirmLabel = "Confirm Password",
    passwordConfirmPlaceholder = "Confirm password here",
    button = "Register!"
)

@Composable
@Suppress("LongParameterList")
internal fun RegistrationScreen(
    text: RegistrationFragmentText,
    loginName: String,
    loginNameError: String?,
    loginNameConfirm: String,
    loginNameConfirmError: String?,
    password: String,
    passwordCriterias: List<PasswordCriteriaEntry>,
    passwordConfirm: String,
    passwordConfirmError: String?,
    onLoginNameChanged: (String) -> Unit = {},
    onLoginNameConfirmChanged: (String) -> Unit = {},
    onPasswordChanged: (String) -> Unit = {},
    onPasswordConfirmChanged: (String) -> Unit = {},
    onRegister: () -> Unit = {}
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    stickyColumn(
        modifier = Modifier
            .fillMaxSize()
            // Tapping outside of the text fields clears the focus
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) { focusManager.clearFocus() }
            .padding(horizontal = 32.dp)
            .padding(top = 24.dp),
        rememberScrollState(),
        false,
        colorResource(R.color.white_smoke),
        contentSpacing = Arrangement.spacedBy(24.dp),
        header = {
            RoundedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                cornerRadius = 8.dp,
                color = colorResource(R.color.dark_blue),
                textStyle = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(android.R.color.white),
                ),
                text = text.button,
                onClick = RegistrationFragmentRegistrationScreenClosure7x1(focusManager, onRegister),
            )
        }
    ) {
        Text(
            text = text.title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h4,
        )

        Text(
            text = text.text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body2,
        )

        FilledTextField(
            description = text.loginNameLabel,
            placeholder = text.loginNamePlaceholder,
            value = loginName,
            error = loginNameError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            isError = loginNameError != null,
            onValueChange = onLoginNameChanged
        )

        FilledTextField(
            description = text.loginNameConfirmLabel,
            placeholder = text.loginNameConfirmPlaceholder,
            value = loginNameConfirm,
            error = loginNameConfirmError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            isError = loginNameConfirmError != null,
            onValueChange = onLoginNameConfirmChanged
        )

        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            FilledTextField(
                modifier = Modifier.onFocusChanged(
                    RegistrationFragmentRegistrationScreenClosure8x1x1(coroutineScope, bringIntoViewRequester)
                ),
                description = text.passwordLabel,
                placeholder = text.passwordPlaceholder,
                value = password,
                error = null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                isPassword = true,
                isError = passwordCriterias.any { it.status == PasswordCriteriaEntry.Status.Invalid },
                onValueChange = onPasswordChanged
            )

            PasswordCriteriaGrid(
                modifier = Modifier
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .fillMaxWidth()
                    .padding(start = 16.dp)
                    .padding(top = 4.dp),
                criterias = passwordCriterias
            )
        }

        FilledTextField(
            description = text.passwordConfirmLabel,
            placeholder = text.passwordConfirmPlaceholder,
            value = passwordConfirm,
            error = passwordConfirmError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Send
            ),
            keyboardActions = KeyboardActions(
                onSend = RegistrationFragmentRegistrationScreenClosure8x2(focusManager, onRegister)
            ),
            isPassword = true,
            isError = passwordConfirmError != null,
            onValueChange = RegistrationFragmentRegistrationScreenClosure8x3x1(onPasswordConfirmChanged)
        )
    }
}

internal fun getDefaultText() = defaultText

@Preview
@Composable
fun RegistrationScreenPreview() {
    HeartbeatsTheme {
        RegistrationScreen(
            text = defaultText,
            loginName = "",
            loginNameError = null,
            loginNameConfirm = "",
            loginNameConfirmError = null,
            password = "",
            passwordCriterias = emptyList(),
            passwordConfirm = "",
            passwordConfirmError = null
        )
    }
}

@Preview
@Composable
fun RegistrationScreenErrorsPreview() {
    HeartbeatsTheme {
        RegistrationScreen(
            text = defaultText,
            loginName = "",
            loginNameError = "Invalid email",
            loginNameConfirm = "",
            loginNameConfirmError = "Emails do not match",
            password = "",
            passwordCriterias = emptyList(),
            passwordConfirm = "",
            passwordConfirmError = "Passwords do not match"
        )
    }
}
