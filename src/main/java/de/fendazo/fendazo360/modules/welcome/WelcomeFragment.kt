package de.fendazo.fendazo360.modules.welcome

import android.net.Uri
import android.webkit.URLUtil
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.webview.openUrlExternal
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.disclaimer.controller.DisclaimerController
import de.fendazo.fendazo360.modules.disclaimer.controller.getInstance
import de.fendazo.fendazo360.modules.disclaimer.ui.LegalsFragment
import de.fendazo.fendazo360.modules.login.LoginFragment
import de.fendazo.sharedlogic.FendazoApplication

class WelcomeFragment : ComposeBaseFragment() {
    override val displayStyle: BaseFragment.DisplayStyle =
        BaseFragment.DisplayStyle.NoToolbar(FendazoApplication.getAppContext().getColor(R.color.white_smoke))

    private val viewModel by viewModels<WelcomeViewModel>()

    private val disclaimerController: DisclaimerController = getInstance()

    private val manualUrl: Uri? =
        SyncIds.WELCOME_SCREEN_VIDEO_PAGE_MANUAL_URL.localizedText.takeIf(URLUtil::isValidUrl)?.let(Uri::parse)

    override fun onResume() {
        super.onResume()

        // remember that the onboarding is still in progress
        DefaultSharedPrefs.isOnboardingInProgress = true
    }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            showWelcomeScreen(
                pages = viewModel.pages,
                carouselPagerState = viewModel.carouselPagerState,
                showSkipButton = !viewModel.finished.collectAsState().value,
                onSkipClicked = viewModel::screenTapped,
                onManualClicked = { manualUrl?.let { requireActivity().openUrlExternal(it) } },
                onForgottenLoginClicked = {
                    toNavigationActivity().navigateTo(
                        LegalsFragment.newInstance(LegalsFragment.ContinueAction.Voucher)
                    )
                },
                onLoginClicked = {
                    toNavigationActivity().navigateTo(
                        when {
                            disclaimerController.isUpdateAvailable() -> LegalsFragment.newInstance(
                                continueAction = LegalsFragment.ContinueAction.Login
                            )

                            else -> LoginFragment()
                        }
                    )
                }
            )
        }
    }

    override val isFullscreen: Boolean
        get() = true
}
