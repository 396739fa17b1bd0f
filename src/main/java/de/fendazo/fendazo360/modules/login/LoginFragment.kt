package de.fendazo.fendazo360.modules.login

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.compose.alert.ShowAlert
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.AlertTheme
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.collectNavigationActions
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.voucher.ui.VoucherFragment
import de.fendazo.sharedlogic.FendazoApplication

class LoginFragment : ComposeBaseFragment() {
    override val displayStyle = BaseFragment.DisplayStyle.Default(
        FendazoApplication.getAppContext().getColor(R.color.white_smoke),
        FendazoApplication.getAppContext().getColor(R.color.dark_blue)
    )

    private val viewModel: LoginViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectNavigationActions(viewModel)
    }

    @Composable
    override fun FragmentContent() {
        AlertTheme {
            ShowAlert(viewModel = viewModel)
        }

        HeartbeatsTheme {
            showLoginScreen(
                username = viewModel.loginName.collectAsState().value,
                password = viewModel.password.collectAsState().value,
                setUserName = viewModel::updateLoginName,
                setPassword = viewModel::updatePassword,
                resetPassword = { toNavigationActivity().navigateTo(ResetPasswordFragment()) },
                login = { viewModel.login(requireContext(), childFragmentManager) },
                redeemVoucher = { toNavigationActivity().navigateTo(VoucherFragment()) }
            )
        }
    }
}
