/*
 * The login screen, built as a fragment that hosts a Compose UI. Email and password are held as
 * StateFlows in LoginViewModel; the screen only shows the collected values and sends each edit
 * back through the view model's setters, so the fields change only after the view model updates.
 * Login is handed to the view model, while password reset and registration push new fragments
 * through the navigation activity. The same view model also feeds the alert composable and the
 * navigation actions collected once the view exists.
 */
package de.fendazo.fendazo360.modules.login

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.compose.alert.Alert
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.AlertTheme
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.collectNavigationActions
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.voucher.ui.VoucherFragment
import de.fendazo.sharedlogic.FendazoApplication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.font.fontFamily
import de.fendazo.fendazo360.core.ui.compose.textfield.FilledTextField

class LoginFragment : ComposeBaseFragment() {
    /**
     * The colors come from the application context because this initializer runs when the fragment
     * is built, before it is attached and before requireContext() could be used.
     */
    override val displayStyle = BaseFragment.DisplayStyle.Default(
        FendazoApplication.getAppContext().getColor(R.color.white_smoke),
        FendazoApplication.getAppContext().getColor(R.color.dark_blue)
    )

    /**
     * viewModels() scopes the view model to this fragment, so the typed email and password survive
     * configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated, so the view model's navigation requests are
        // collected only once the view has been created.
        collectNavigationActions(viewModel)
    }

    @Composable
    override fun FragmentContent() {
        // The alert uses the view model as its source and its own theme, so messages raised during
        // login show up apart from the screen's theme.
        AlertTheme {
            Alert(source = viewModel)
        }

        HeartbeatsTheme {
            // collectAsState() with no initial value works here because both properties are
            // StateFlows. Each keystroke calls setLoginName or setPassword, the flow emits, and
            // recomposition passes the new text back in. The login lambda reads requireContext()
            // and childFragmentManager at click time, when the fragment is surely attached.
            LoginScreen(
                email = viewModel.loginName.collectAsState().value,
                password = viewModel.password.collectAsState().value,
                onEmailChanged = viewModel::setLoginName,
                onPasswordChanged = viewModel::setPassword,
                onPasswordResetClick = { toNavigationActivity().navigateTo(ResetPasswordFragment()) },
                onLoginClick = { viewModel.login(requireContext(), childFragmentManager) },
                onRegisterClick = { toNavigationActivity().navigateTo(VoucherFragment()) }
            )
        }
    }
}

/**
 * LocalSoftwareKeyboardController is marked experimental, which is why the opt-in is needed.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun LoginScreen(
    text: LoginScreenText = LoginScreenText(),
    email: String,
    password: String,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onPasswordResetClick: () -> Unit,
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
) {
    // The controller can be null, for example when no software keyboard is available, so every use
    // below goes through ?.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The background image is drawn first and fills the whole box, so the scrolling column is
    // painted on top of it.
    Box(contentAlignment = Alignment.TopEnd) {
        Image(
            painter = painterResource(id = R.drawable.circle_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white_smoke)),
            alignment = Alignment.BottomCenter,
        )

        // Vertical scrolling keeps the register link reachable when the keyboard or a small screen
        // leaves less height than the content needs.
        Column(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(top = 24.dp, bottom = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = text.title,
                style = MaterialTheme.typography.h1
            )

            // ImeAction.Next moves focus from the email field to the password field instead of
            // submitting.
            FilledTextField(
                text = email,
                modifier = Modifier.padding(top = 48.dp),
                descriptionText = text.loginNameDescription,
                placeholderText = text.loginNamePlaceholder,
                onValueChanged = onEmailChanged,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
            )

            // The Send action hides the keyboard and then starts login, so a user can sign in from
            // the keyboard without tapping the button.
            FilledTextField(
                text = password,
                modifier = Modifier.padding(top = 24.dp),
                descriptionText = text.passwordDescription,
                placeholderText = text.passwordPlaceholder,
                onValueChanged = onPasswordChanged,
                keyboardActions = KeyboardActions(onSend = {
                    keyboardController?.hide()
                    onLoginClick()
                }),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Send
                ),
                isPassword = true
            )

            // Only this text is clickable, and it sits at the end of the column because of its own
            // align(Alignment.End).
            Text(
                text = text.passwordResetButton,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .align(Alignment.End)
                    .clickable(onClick = onPasswordResetClick),
                style = TextStyle(
                    color = colorResource(R.color.main_turqoise),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
            )

            // Unlike the Send path, the button starts login before it hides the keyboard.
            RoundedButton(
                modifier = Modifier
                    .padding(top = 48.dp)
                    .fillMaxWidth(),
                onClick = {
                    onLoginClick()
                    keyboardController?.hide()
                },
                backgroundColor = colorResource(R.color.dark_blue),
                text = text.loginButton,
                contentColor = Color.White
            )

            // fillMaxWidth comes before clickable, so tapping anywhere across the row opens
            // registration, not just the words.
            Text(
                text = annotatedRegisterButtonText(text),
                modifier = Modifier
                    .padding(top = 32.dp)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .clickable(onClick = onRegisterClick),
                style = TextStyle(textAlign = TextAlign.Center),
            )
        }
    }
}

/**
 * The preview passes fixed strings and no-op callbacks, so it renders without resources for the
 * texts and without a view model.
 */
@Preview
@Composable
private fun LoginScreenPreview() {
    HeartbeatsTheme {
        LoginScreen(
            LoginScreenText(
                title = "Login",
                loginNameDescription = "E-Mail",
                loginNamePlaceholder = "Enter mail here",
                passwordDescription = "Password",
                passwordPlaceholder = "Enter password here",
                passwordResetButton = "Reset Password",
                loginButton = "Login",
                registerButtonPartOne = "No account yet?",
                registerButtonPartTwo = "Sign up now!"
            ),
            email = "preview.user@mail.example",
            password = "",
            onEmailChanged = {},
            onPasswordChanged = {},
            onPasswordResetClick = {},
            onLoginClick = {},
            onRegisterClick = {}
        )
    }
}

/**
 * This builds one string from two styled spans, a dark blue normal part and a turquoise bold part.
 * With the preview strings it reads "No account yet? Sign up now!", and only the second half is
 * bold.
 */
@Composable
private fun annotatedRegisterButtonText(text: LoginScreenText) = buildAnnotatedString {
    withStyle(
        style = SpanStyle(
            color = colorResource(R.color.dark_blue),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily
        )
    ) {
        append(text.registerButtonPartOne)
    }

    // The space sits outside both spans, so it takes the surrounding Text style and none of the
    // span colors.
    append(" ")

    withStyle(
        style = SpanStyle(
            color = colorResource(R.color.main_turqoise),
            fontSize = 14.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold
        )
    ) {
        append(text.registerButtonPartTwo)
    }
}
