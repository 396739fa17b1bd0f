/*
 * Shows the sign-up form and wires it to a registration view model. The fragment reads a voucher
 * and an input policy from its arguments and builds the screen text and the view model factory
 * from that policy. Each screen value is collected from the view model as Compose state, and each
 * edit or submit goes back through a view model method, so `RegistrationScreen` keeps no form data
 * of its own. Navigation, loading, alert and success events are collected once the view exists. An
 * optional "skip" menu item creates an anonymous user. Fixed English text feeds two previews.
 */
package de.fendazo.fendazo360.modules.registration.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fendazo.heartbeats.R
import com.fendazo.sdk.core.models.EInputPolicy
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.compose.alert.Alert
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.AlertTheme
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.loading.startHandleLoadingStateFrom
import de.fendazo.fendazo360.core.ui.navigation.collectNavigationActions
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.welcome.isOnboardingInProgress
import de.fendazo.sharedlogic.FendazoApplication
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.layout.RelocationRequester
import androidx.compose.ui.layout.relocationRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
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
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.ui.compose.textfield.FilledTextField

/**
 * Build instances through `newInstance`, because `inputPolicy`, `fragmentText` and the view model
 * factory all call `requireArguments()`, and that call throws when no arguments bundle is set.
 */
class RegistrationFragment : ComposeBaseFragment() {

    companion object {
        private const val ARGUMENT_KEY_VOUCHER = "ARGUMENT_KEY_VOUCHER"
        private const val ARGUMENT_KEY_INPUT_POLICY = "ARGUMENT_KEY_INPUT_POLICY"

        /**
         * Puts the voucher and the policy into the arguments bundle under the two keys above; a
         * null voucher is stored as a null value, so `voucher` later reads back null.
         */
        fun newInstance(voucher: String?, inputPolicy: EInputPolicy): RegistrationFragment {
            return RegistrationFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_KEY_VOUCHER to voucher,
                    ARGUMENT_KEY_INPUT_POLICY to inputPolicy
                )
            }
        }
    }

    /**
     * Read from the arguments on every access and cast without a null check, so a bundle without
     * this key makes the cast fail.
     */
    private val inputPolicy: EInputPolicy
        get() = requireArguments().getSerializable(ARGUMENT_KEY_INPUT_POLICY) as EInputPolicy

    /**
     * Built once, on first use, from the policy in the arguments; later changes to the arguments
     * are not picked up.
     */
    private val fragmentText by lazy {
        RegistrationFragmentText(inputPolicy)
    }

    /**
     * Null when no voucher was given. Registration passes this value on, and it also decides
     * whether the skip menu is offered.
     */
    private val voucher: String? get() = requireArguments().getSerializable(ARGUMENT_KEY_VOUCHER) as String?

    val viewModel: RegistrationViewModel by viewModels(factoryProducer = {
        RegistrationViewModelFactory(inputPolicy)
    })

    /**
     * A new style is built on each access, with both colors resolved through the application
     * context rather than the fragment's context.
     */
    override val displayStyle: BaseFragment.DisplayStyle get() {
        return BaseFragment.DisplayStyle.Default(
            ContextCompat.getColor(FendazoApplication.getAppContext(), R.color.white_smoke),
            ContextCompat.getColor(FendazoApplication.getAppContext(), R.color.dark_blue)
        )
    }

    /**
     * Inflates the registration menu and retitles its skip item with localized text. Color comes
     * from a span that covers the whole string, from 0 to `length`. This runs only after
     * `onViewCreated` enables the options menu.
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_registration, menu)
        val skipRegistrationString = SyncIds.REGISTRATION_SCREEN_BUTTON_LABEL_SKIP_REGISTRATION.localizedText
        val waterColor = requireContext().getColor(R.color.dark_blue)
        val spannableString = SpannableString(skipRegistrationString)
        spannableString.setSpan(ForegroundColorSpan(waterColor), 0, spannableString.length, 0)
        menu.findItem(R.id.skipRegistrationButton).title = spannableString
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Collection is tied to the view lifecycle: the block runs while the view is at least STARTED,
     * is cancelled on stop, restarts on the next start, and ends when the view is destroyed.
     */
    private fun startHandleRegistrationSuccessEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.STARTED,
                RegistrationFragmentStartHandleRegistrationSuccessEventsClosure1x1(this@RegistrationFragment)
            )
        }
    }

    /**
     * Skipping registration does not navigate directly; it asks the view model to create an
     * anonymous user, and returning true marks the item as handled.
     */
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.skipRegistrationButton) {
            viewModel.createAnonymousUser()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The skip menu shows only when there is no voucher and either no user is logged in or
     * onboarding is still running. Examples: not logged in with voucher "X" gives no menu; logged
     * in with onboarding finished gives no menu; not logged in with no voucher shows it. The three
     * collectors are started after `super` so that `viewLifecycleOwner` is available.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu((!LoginUtil.isLoggedIn() || DefaultSharedPrefs.isOnboardingInProgress) && voucher == null)
        collectNavigationActions(viewModel)
        startHandleLoadingStateFrom(viewModel)
        startHandleRegistrationSuccessEvents()
    }

    /**
     * The alert is drawn under its own theme, apart from the form. Each `collectAsState()` with no
     * initial value subscribes to a view model StateFlow, so a new value recomposes the screen
     * with it.
     */
    @Composable
    override fun FragmentContent() {
        AlertTheme {
            Alert(
                source = viewModel
            )
        }

        HeartbeatsTheme {
            RegistrationScreen(
                text = fragmentText,
                loginName = viewModel.loginName.collectAsState().value,
                loginNameError = viewModel.loginNameError.collectAsState().value,
                loginNameConfirm = viewModel.loginNameConfirm.collectAsState().value,
                loginNameConfirmError = viewModel.loginNameConfirmError.collectAsState().value,
                password = viewModel.password.collectAsState().value,
                passwordCriterias = viewModel.passwordCriteriaEntries.collectAsState().value,
                passwordConfirm = viewModel.passwordConfirm.collectAsState().value,
                passwordConfirmError = viewModel.passwordConfirmError.collectAsState().value,
                onLoginNameChanged = viewModel::setLoginName,
                onLoginNameConfirmChanged = viewModel::setLoginNameConfirm,
                onPasswordChanged = viewModel::setPassword,
                onPasswordConfirmChanged = viewModel::setPasswordConfirm,
                onRegister = { viewModel.registerUser(voucher) }
            )
        }
    }
}

/**
 * Fixed English strings for the email policy, used by the previews and returned by
 * `getDefaultText`.
 */
private val defaultText = RegistrationFragmentText(
    inputPolicy = EInputPolicy.EMAIL,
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

/**
 * A stateless form: every value and error comes in as a parameter, and each edit is reported
 * through a callback. The callbacks default to no-ops so that previews can leave them out. A null
 * error means the field is not marked as an error.
 */
@OptIn(ExperimentalComposeUiApi::class)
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
    // Remembered so that the same requester survives recomposition; it links the password field's
    // focus handling to the criteria grid's position.
    val bringIntoViewRequester = remember { RelocationRequester() }
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    // The register button goes in `stickyContent`, separate from the field column. Its click
    // handler gets the focus manager and `onRegister`.
    StickyColumn(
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
        verticalArrangement = Arrangement.spacedBy(24.dp),
        stickyContent = {
            RoundedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                backgroundColor = colorResource(R.color.dark_blue),
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(android.R.color.white),
                ),
                text = text.button,
                onClick = RegistrationFragmentRegistrationScreenClosure7x1(focusManager, onRegister),
            )
        }
    ) {
        // Title and intro text come from the text object, so they follow whichever input policy it
        // was built for.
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

        // Both login fields use the email keyboard with the Next action, so the IME moves focus
        // forward instead of submitting.
        FilledTextField(
            descriptionText = text.loginNameLabel,
            placeholderText = text.loginNamePlaceholder,
            text = loginName,
            errorText = loginNameError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            isError = loginNameError != null,
            onValueChanged = onLoginNameChanged
        )

        FilledTextField(
            descriptionText = text.loginNameConfirmLabel,
            placeholderText = text.loginNameConfirmPlaceholder,
            text = loginNameConfirm,
            errorText = loginNameConfirmError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            isError = loginNameConfirmError != null,
            onValueChanged = onLoginNameConfirmChanged
        )

        // The inner column keeps the password field and its criteria grid together as one item in
        // the outer 24 dp spacing.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // No error text is passed here; the field turns red only when some criterion is
            // `Invalid`. Examples: criteria [Valid, Invalid] give an error, and an empty list
            // gives none. The grid below shows the details.
            FilledTextField(
                modifier = Modifier.onFocusChanged(
                    RegistrationFragmentRegistrationScreenClosure8x1x1(coroutineScope, bringIntoViewRequester)
                ),
                descriptionText = text.passwordLabel,
                placeholderText = text.passwordPlaceholder,
                text = password,
                errorText = null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                isPassword = true,
                isError = passwordCriterias.any { it.status == PasswordCriteriaEntry.Status.Invalid },
                onValueChanged = onPasswordChanged
            )

            // The grid carries the remembered requester, so it is the element that the password
            // field's focus handler receives a link to.
            PasswordCriteriaGrid(
                modifier = Modifier
                    .relocationRequester(bringIntoViewRequester)
                    .fillMaxWidth()
                    .padding(start = 16.dp)
                    .padding(top = 4.dp),
                passwordCriterias = passwordCriterias
            )
        }

        // The last field uses the Send action, and its send handler gets the focus manager and
        // `onRegister`, the same inputs as the sticky button. Edits go through a wrapper around
        // `onPasswordConfirmChanged` instead of being passed directly.
        FilledTextField(
            descriptionText = text.passwordConfirmLabel,
            placeholderText = text.passwordConfirmPlaceholder,
            text = passwordConfirm,
            errorText = passwordConfirmError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Send
            ),
            keyboardActions = KeyboardActions(
                onSend = RegistrationFragmentRegistrationScreenClosure8x2(focusManager, onRegister)
            ),
            isPassword = true,
            isError = passwordConfirmError != null,
            onValueChanged = RegistrationFragmentRegistrationScreenClosure8x3x1(onPasswordConfirmChanged)
        )
    }
}

/**
 * Gives other code in the module the same fixed text that the previews use.
 */
internal fun getDefaultText() = defaultText

/**
 * Empty form with no errors and no password criteria.
 */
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

/**
 * Shows the error text for all three fields that take one. The password field stays unmarked
 * because the criteria list is empty.
 */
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
