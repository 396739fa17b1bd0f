/*
 * Shows the mail-confirmation step after registration. ConfirmMailCardOverlayFragment is a card
 * overlay whose content is a ConfirmMailFragment. newInstance puts the enrollment URL and the
 * disturber call type into the arguments bundle under two private keys. ConfirmMailOverlay is a
 * composable that renders an animation, three text blocks and a continue button. It takes all of
 * its strings from a RegistrationSuccessOverlayText and reports the button tap through
 * onContinueClicked. A private preview renders it with the default text inside the app theme.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.core.os.bundleOf
import de.fendazo.fendazo360.core.ui.CardOverlayFragment
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import java.net.URL
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

class ConfirmMailCardOverlayFragment : CardOverlayFragment() {

    /**
     * Each call returns a new content fragment; this line does not hand the overlay's arguments to
     * it.
     */
    override fun createContentFragment(): ConfirmMailFragment = ConfirmMailFragment()

    companion object {

        private const val argEnrollmentUrl = "argEnrollmentUrl"
        private const val argDisturber = "argDisturber"

        // The URL is stored as its string form, so a reader must parse it back, and a null URL or
        // call type is stored as a null entry; bundleOf throws at runtime if the call type is not
        // a type a Bundle accepts.
        fun newInstance(
            enrollmentUrl: URL?,
            disturberOpenMode: DisturberCallType?,
        ) = ConfirmMailCardOverlayFragment().apply {
            arguments = bundleOf(
                argEnrollmentUrl to enrollmentUrl?.toString(),
                argDisturber to disturberOpenMode,
            )
        }

    }
}

/**
 * Apart from the remembered animation it holds no state; the text defaults apply when the caller
 * passes none.
 */
@Composable
fun ConfirmMailOverlay(
    text: RegistrationSuccessOverlayText = RegistrationSuccessOverlayText(),
    onContinueClicked: () -> Unit,
) {
    // The composition loads asynchronously and is null until the raw resource is parsed, so the
    // animation slot stays empty at first while its 180dp height is kept.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.mail_confirm)
    )
    // The animation and texts go into the scrolling content, while the continue button goes
    // separately into stickyContent with its own 24dp side and 32dp vertical padding.
    StickyColumn(
        modifier = Modifier.padding(horizontal = 24.dp),
        scrollState = rememberScrollState(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        content = {
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .height(180.dp)
                    .padding(bottom = 32.dp),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = text.title,
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
            )

            Text(
                text = text.upperText,
                modifier = Modifier.padding(bottom = 8.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )

            Text(
                text = text.lowerText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1,
                fontWeight = FontWeight.Bold,
            )
        },
        stickyContent = {
            RoundedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 32.dp),
                text = text.buttonTitle,
                onClick = onContinueClicked,
            )
        }
    )
}


@Preview
@Composable
private fun RegistrationSuccessOverlayPreview() {
    // The theme wrapper makes the MaterialTheme typography used by the texts resolve to the app's
    // styles in the preview.
    HeartbeatsTheme {
        ConfirmMailOverlay(
            onContinueClicked = {
            }
        )
    }
}
