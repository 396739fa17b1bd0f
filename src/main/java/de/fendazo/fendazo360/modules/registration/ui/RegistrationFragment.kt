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
import de.fendazo.fendazo360.core.ui.compose.alert.ShowAlert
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

class RegistrationFragment : ComposeBaseFragment() {

    companion object {
        private const val ARGUMENT_KEY_VOUCHER = "ARGUMENT_KEY_VOUCHER"
        private const val ARGUMENT_KEY_INPUT_POLICY = "ARGUMENT_KEY_INPUT_POLICY"

        fun newInstance(voucher: String?, inputPolicy: EInputPolicy): RegistrationFragment {
            return RegistrationFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_KEY_VOUCHER to voucher,
                    ARGUMENT_KEY_INPUT_POLICY to inputPolicy
                )
            }
        }
    }

    private val inputPolicy: EInputPolicy
        get() = requireArguments().getSerializable(ARGUMENT_KEY_INPUT_POLICY) as EInputPolicy

    private val fragmentText by lazy {
        RegistrationFragmentText(inputPolicy)
    }

    private val voucher: String? get() = requireArguments().getSerializable(ARGUMENT_KEY_VOUCHER) as String?

    val viewModel: RegistrationViewModel by viewModels(factoryProducer = {
        RegistrationViewModelFactory(inputPolicy)
    })

    override val displayStyle: BaseFragment.DisplayStyle get() {
        return BaseFragment.DisplayStyle.Default(
            ContextCompat.getColor(FendazoApplication.context, R.color.white_smoke),
            ContextCompat.getColor(FendazoApplication.context, R.color.dark_blue)
        )
    }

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

    private fun startHandleRegistrationSuccessEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.STARTED,
                RegistrationFragmentStartHandleRegistrationSuccessEventsClosure1x1(this@RegistrationFragment)
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.skipRegistrationButton) {
            viewModel.createAnonymousUser()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu((!LoginUtil.isLoggedIn() || DefaultSharedPrefs.isOnboardingInProgress()) && voucher == null)
        collectNavigationActions(viewModel)
        startHandleLoadingStateFrom(viewModel)
        startHandleRegistrationSuccessEvents()
    }

    @Composable
    override fun FragmentContent() {
        AlertTheme {
            ShowAlert(
                viewModel = viewModel
            )
        }

        HeartbeatsTheme {
            RegistrationScreen(
                registrationFragmentText = fragmentText,
                loginName = viewModel.loginName.collectAsState().value,
                loginNameError = viewModel.loginNameError.collectAsState().value,
                loginNameConfirmed = viewModel.loginNameConfirm.collectAsState().value,
                loginNameConfirmedError = viewModel.loginNameConfirmError.collectAsState().value,
                password = viewModel.password.collectAsState().value,
                passwordCriteriaEntries = viewModel.passwordCriteriaEntries.collectAsState().value,
                passwordConfirmed = viewModel.passwordConfirm.collectAsState().value,
                passwordConfirmedError = viewModel.passwordConfirmError.collectAsState().value,
                onLoginNameChanged = viewModel::handleLoginNameChanged,
                onLoginNameConfirmChanged = viewModel::handleLoginNameConfirmChanged,
                onPasswordChanged = viewModel::handlePasswordChanged,
                onPasswordConfirmChanged = viewModel::handlePasswordConfirmChanged,
                onRegisterButtonClick = { viewModel.registerUser(voucher) }
            )
        }
    }
}
