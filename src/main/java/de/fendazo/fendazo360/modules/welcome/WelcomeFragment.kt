/*
 * Shows the welcome carousel in a Compose fragment and routes its login and register buttons into
 * the legal and login flows. The fragment marks onboarding as in progress on every resume. It
 * passes the view model's pages, pager state and finished flow to WelcomeScreen, which
 * auto-advances pages while autoScroll is true. The screen reads autoScroll as the inverse of
 * finished, so once that flow holds true the auto-advance effect is cancelled. A preview renders
 * the same screen with sample data and auto-scroll off.
 */
package de.fendazo.fendazo360.modules.welcome

import android.net.Uri
import android.webkit.URLUtil
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.pager.CarouselPager
import de.fendazo.fendazo360.core.ui.compose.composables.pager.CarouselPagerState
import de.fendazo.fendazo360.core.ui.compose.composables.pager.ExpandingDotsPagerIndicator
import de.fendazo.fendazo360.core.ui.compose.composables.pager.rememberCarouselPagerState
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.webview.openUrlExternal
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.disclaimer.controller.DisclaimerController
import de.fendazo.fendazo360.modules.disclaimer.controller.instance
import de.fendazo.fendazo360.modules.disclaimer.ui.LegalsFragment
import de.fendazo.fendazo360.modules.login.LoginFragment
import de.fendazo.sharedlogic.FendazoApplication
import kotlinx.coroutines.delay

class WelcomeFragment : ComposeBaseFragment() {
    /**
     * The background colour comes from the application context, so it can be resolved while the
     * fragment is being constructed, before it is attached.
     */
    override val displayStyle: BaseFragment.DisplayStyle =
        BaseFragment.DisplayStyle.NoToolbar(FendazoApplication.getAppContext().getColor(R.color.white_smoke))

    private val viewModel by viewModels<WelcomeViewModel>()

    private val disclaimerController: DisclaimerController = instance

    /**
     * Computed once per fragment instance: the localized text is parsed only if URLUtil accepts it
     * as a URL, otherwise this stays null and the video click does nothing.
     */
    private val manualUrl: Uri? =
        SyncIds.WELCOME_SCREEN_VIDEO_PAGE_MANUAL_URL.localizedText.takeIf(URLUtil::isValidUrl)?.let(Uri::parse)

    /**
     * Runs on every resume, including a return via back from the legal or login screens, so the
     * flag is set again each time this screen is shown.
     */
    override fun onResume() {
        super.onResume()

        // remember that the onboarding is still in progress
        DefaultSharedPrefs.isOnboardingInProgress = true
    }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            // A press on the pager calls finish on the view model; autoScroll is recomputed from
            // the collected finished state on each recomposition.
            WelcomeScreen(
                list = viewModel.pages,
                state = viewModel.carouselPagerState,
                autoScroll = !viewModel.finished.collectAsState().value,
                onPagerTap = viewModel::finish,
                onVideoClick = { manualUrl?.let { requireActivity().openUrlExternal(it) } },
                onRegisterClick = {
                    toNavigationActivity().navigateTo(
                        LegalsFragment.newInstance(LegalsFragment.ContinueAction.Voucher)
                    )
                },
                onLoginClick = {
                    toNavigationActivity().navigateTo(
                        when {
                            // When the disclaimer has an update, login goes through the legal
                            // screen first, with Login as the continue action; otherwise it opens
                            // LoginFragment directly, whereas register always goes through the
                            // legal screen with Voucher.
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

/**
 * Uses a single image page with auto-scroll off, so the auto-advance effect returns at once.
 */
@Preview
@Composable
private fun WelcomeFragmentPreview() {
    val welcomeScreenText = WelcomeScreenText(
        registerButtonText = "Register",
        loginButtonText = "Login"
    )
    val welcomePages = listOf(
        WelcomePageConfig.Image(
            title = "Welcome to this awesome app!",
            imageId = R.drawable.welcome_page_1,
            text = WelcomePageConfig.Image.Text.BulletList(
                listOf(
                    "Implemented by talented devs",
                    "Lots of legacy code",
                    "Unfixable bugs included for free!"
                )
            )
        )
    )
    HeartbeatsTheme {
        WelcomeScreen(
            text = welcomeScreenText,
            list = welcomePages,
            state = rememberCarouselPagerState(
                pageCount = welcomePages.size
            ),
            autoScroll = false
        )
    }

}

/**
 * Lays out the pager over a bottom panel holding the dots indicator and the two buttons; all
 * callbacks default to no-ops so the preview can omit them.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun WelcomeScreen(
    text: WelcomeScreenText = WelcomeScreenText(),
    list: List<WelcomePageConfig>,
    state: CarouselPagerState,
    autoScroll: Boolean,
    onPagerTap: () -> Unit = { },
    onVideoClick: () -> Unit = { },
    onLoginClick: () -> Unit = { },
    onRegisterClick: () -> Unit = { }
) {
    // Advances one page every 6 seconds until the last page is shown
    LaunchedEffect(autoScroll) {
        // The effect is keyed on autoScroll, so switching it to false cancels a running loop, and
        // switching it back to true starts again from a fresh initial delay.
        if (!autoScroll) {
            return@LaunchedEffect
        }
        val autoScrollDelay = 6000L
        delay(autoScrollDelay)
        while (true) {
            // Example with three pages: the pager moves to page 1 at 6 s and to page 2 at 12 s,
            // and the check at 18 s finds the last index, 2, and ends the loop.
            if (state.swipeableState.currentValue == list.size - 1) {
                break
            }
            state.scrollToNextPage()
            delay(autoScrollDelay)
        }
    }

    Column {
        // weight(1f) lets the pager take all the height the bottom panel leaves free.
        CarouselPager(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(id = R.color.white_smoke),
                            colorResource(id = R.color.cyan_blue),
                        )
                    )
                )
                .pointerInput(Unit) {
                    // onPress fires as soon as a press is detected, without waiting for release.
                    detectTapGestures(
                        onPress = { onPagerTap() }
                    )
                },
            widthFraction = 1f,
            scaleFactor = 0.85f,
            alignment = Alignment.Center
        ) { page ->
            when (val config = list[page]) {
                is WelcomePageConfig.Video -> {
                    // On video pages the regulatory icons open the manual URL through
                    // onVideoClick.
                    WelcomeVideoPage(
                        config = config,
                        onRegulatoryIconsClicked = onVideoClick
                    )
                }
                is WelcomePageConfig.Image -> {
                    WelcomeImagePage(config = config)
                }
            }
        }

        // Fills the full width under the pager, and its cyan background matches the bottom colour
        // of the pager's gradient.
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.cyan_blue))
                .padding(32.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Shares the pager state, so the highlighted dot follows both swipes and auto-scroll.
            ExpandingDotsPagerIndicator(
                state = state,
                colorSelected = colorResource(id = R.color.main_turqoise),
                colorUnselected = colorResource(id = R.color.lights_gray)
            )
            // Login is the filled primary button; register below uses a transparent background
            // with turquoise text.
            RoundedButton(
                modifier = Modifier.fillMaxWidth(),
                text = text.loginButtonText,
                backgroundColor = colorResource(id = R.color.main_turqoise),
                contentColor = Color.White,
                onClick = onLoginClick,
                cornerRadius = 12.dp
            )
            RoundedButton(
                modifier = Modifier.fillMaxWidth(),
                text = text.registerButtonText,
                backgroundColor = Color.Transparent,
                contentColor = colorResource(id = R.color.main_turqoise),
                onClick = onRegisterClick,
                cornerRadius = 12.dp
            )
        }
    }
}
