package de.fendazo.fendazo360.modules.tcc

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.webview.ConstantHostWebViewFragment
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.screening.ScreeningService

class CardioFinderNextStepsInfoFragment : ComposeBaseFragment() {

    private val viewModel: CardioFinderNextStepsInfoViewModel by viewModels()

    private val screeningService: ScreeningService = ScreeningService

    private val screenText =
        CardioFinderNextStepsInfoScreenText(screeningService.getCurrentScreening()?.mName
            ?: "null")

    override fun onResume() {
        super.onResume()
        setOrientationMode(OrientationMode.LockPortrait)
    }

    override fun onPause() {
        super.onPause()
        viewModel.player?.pause()
    }

    override val displayStyle: DisplayStyle get() {
        return when (context?.resources?.configuration?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> DisplayStyle.FullscreenTransparentToolbar
            else -> DisplayStyle.Default()
        }
    }

    override fun isLandscape(): Boolean {
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun consumeFullscreenExit(): Boolean {
        return if (viewModel.playingState.value) {
            setOrientationMode(OrientationMode.LockPortrait)
            viewModel.playingState.value = false
            true
        } else {
            false
        }
    }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            val isPlaying by viewModel.playingState
            if (!isPlaying) {
                showScreen(screenText,
                           viewModel.player,
                           {
                               viewModel.playingState.value = true
                               setOrientationMode(OrientationMode.LockLandscape)
                           },
                           {
                               toNavigationActivity().navigateTo(
                                   ConstantHostWebViewFragment.create(
                                       SyncIds.CARDIO_FINDER_ECG_INFO_URL.getLocalizedText()), animate = true)
                           },
                           {
                               toNavigationActivity().navigateTo(CardioFinderNextStepsFragment(), animate = true)
                           })
            } else if (isPlaying) {
                viewModel.player?.let {
                    VideoPlayer(
                        modifier = Modifier.fillMaxWidth(),
                        player = it,
                        resizeMode = 2,
                        onExitFullscreen = {
                            viewModel.playingState.value = false
                            setOrientationMode(OrientationMode.LockPortrait)
                        },
                    )
                }
            }
        }
    }
}
