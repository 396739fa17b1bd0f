/*
 * Shows a screening next-steps info screen as a Compose fragment. The screen has text, a card that
 * opens a localized web page, an optional inline video, a checklist and a sticky button that moves
 * on to the next-steps fragment. A boolean playing state held by the view model switches between
 * that screen and a full-width video player. Entering playback locks landscape, and both ways out
 * of it shown here set the state back to false and lock portrait. Orientation also picks the
 * display style, and the shared player is paused whenever the fragment pauses.
 */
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.ExoPlayer
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.composables.accentuatedCard.AccentuatedCard
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList.TextWithIconListItemConfig
import de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList.TextWithIconList

class CardioFinderNextStepsInfoFragment : ComposeBaseFragment() {

    /**
     * Obtained through viewModels(), so the player and playingState belong to the view model and
     * outlive the configuration change that switching orientation triggers.
     */
    private val viewModel: CardioFinderNextStepsInfoViewModel by viewModels()

    private val screeningService: ScreeningService = ScreeningService

    /**
     * Built once when the fragment is constructed, from whatever screening is current at that
     * moment, so later changes to the current screening are not reflected.
     */
    private val screenText =
        CardioFinderNextStepsInfoScreenText(screeningService.getCurrentScreening()?.mName
            ?: "null")

    override fun onResume() {
        super.onResume()
        // Every resume locks portrait, whatever playingState holds at that time.
        setOrientationMode(OrientationMode.LockPortrait)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback while the fragment is not in the foreground; a null player is skipped.
        viewModel.player?.pause()
    }

    override val displayStyle: DisplayStyle get() {
        // Landscape gives the fullscreen transparent toolbar; portrait, an undefined orientation
        // or a missing context all fall back to the default style.
        return when (context?.resources?.configuration?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> DisplayStyle.FullscreenTransparentToolbar
            else -> DisplayStyle.Default()
        }
    }

    override fun isLandscape(): Boolean {
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun consumeFullscreenExit(): Boolean {
        // Returns true only while the video is shown fullscreen, after restoring portrait and
        // clearing the state, so the exit counts as handled; otherwise false lets the caller
        // continue normally.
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
            // Reading playingState through the delegate makes this block recompose whenever any
            // callback flips the state.
            if (!isPlaying) {
                CardioFinderNextStepsInfoScreen(screenText,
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
                // If the player is null while playing, nothing is drawn until the state is
                // cleared.
                viewModel.player?.let {
                    VideoPlayer(
                        modifier = Modifier.fillMaxWidth(),
                        exoPlayer = it,
                        resizeMode = 2,
                        onFullscreenButtonClicked = {
                            viewModel.playingState.value = false
                            setOrientationMode(OrientationMode.LockPortrait)
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun CardioFinderNextStepsInfoScreen(
    text: CardioFinderNextStepsInfoScreenText,
    player: ExoPlayer?,
    onToggle: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The button in stickyContent stays visible while the column content scrolls under it.
    StickyColumn(
        modifier = Modifier
            .padding(vertical = 16.dp),
        scrollState = rememberScrollState(),
        stickyContent = {
            RoundedButton(
                text = text.buttonText,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
                backgroundColor = colorResource(R.color.main_turqoise),
                contentColor = Color.White,
                onClick = onDismiss
            )
        },
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Text(modifier = Modifier.padding(top = 16.dp), text = text.screenTitle, style = MaterialTheme.typography.h5)
        Text(
            text = text.title,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 32.dp)
        )
        AccentuatedCard(
            modifier = Modifier.clickable {
                onConfirm.invoke()
            },
            title = text.cardTitle,
            borderColor = colorResource(R.color.emberglow),
            text = text.cardText,
            buttonText = text.cardButtonText,
            buttonColor = colorResource(R.color.emberglow),
            buttonIcon = painterResource(R.drawable.ic_arrow_circle),
            textColor = colorResource(R.color.alabaster),
            backgroundColor = colorResource(R.color.emberglow),
        )
        // The inline player appears only when a player exists, and its fullscreen button reports
        // through onToggle.
        player?.let { VideoPlayer(modifier = Modifier, exoPlayer = it, onFullscreenButtonClicked = onToggle) }
        Text(
            modifier = Modifier.padding(horizontal = 32.dp).align(Alignment.CenterHorizontally),
            text = text.listTitle.replace("SCREENING_NAME", text.screeningName),
            color = colorResource(R.color.main_turqoise),
            style = MaterialTheme.typography.subtitle1,
        )
        TextWithIconList(
            modifier = Modifier
                .padding(horizontal = 32.dp),
            items = text.listItems.trim().split("\n").map {
                TextWithIconListItemConfig(
                    painterResource(R.drawable.ic_check), colorResource(R.color.main_turqoise), text = it,
                )
            }
        )
    }
}

@Preview
@Composable
private fun CardioFinderNextStepsInfoScreenPreview() {
    val text = CardioFinderNextStepsInfoScreenText(
        "Beispielversicherung",
        "DAS IST JETZT ZU TUN",
        "Ihr nächster Schritt im Vorsorgeprogamm",
        "Abklärung durch 14-Tage-EKG",
        "Endgültige Diagnose durch ausführliche Langzeitmessung Ihres Herzrhythmus",
        "WEITERE INFOS ZUM EKG",
        "Ihre Vorteile im Vorsorgeprogramm der SCREENING_NAME",
        "14-Tage-EKG bestätigt Vorhofflimmern erfolgreicher als 24h-EKGs in der regulären Versorgung\nTermin ohne Überweisung innerhalb von 14 Tagen möglich\nVolle Kostenübernahme ",
        "Weiter",
    )
    HeartbeatsTheme {
        // Passes no player, so the preview shows no video, and the callbacks do nothing.
        CardioFinderNextStepsInfoScreen(text, null, {}, {}, {})
    }
}
