/*
 * Shows an info screen with a header image, title, body text and one red button. Pressing the
 * button dismisses the enclosing card overlay, and the overlay's dismiss callback then navigates
 * to the next-steps info fragment. The fragment only wires up this navigation. The
 * CardioFinderDisturber composable holds no state and takes the click handler and texts as
 * parameters, so the preview can render it with a no-op handler.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreen
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.cardOverlayOf
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.tcc.CardioFinderNextStepsInfoFragment
import com.fendazo.heartbeats.R

class CardioFinderDisturberFragment : ComposeBaseFragment() {
    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            // Texts are left at their default, so all three strings are looked up again each time
            // this composable runs.
            CardioFinderDisturber(
                onClick = {
                    // Close the card overlay first, then open the next screen
                    cardOverlayOf().dismiss {
                        toNavigationActivity().navigateTo(CardioFinderNextStepsInfoFragment())
                    }
                }
            )
        }
    }
}

@Composable
internal fun CardioFinderDisturber(onClick: () -> Unit, texts: CardioFinderDisturberTexts = CardioFinderDisturberTexts()) {
    InfoScreen(
        backgroundColor = Color.White,
        headerImage = painterResource(R.drawable.cardio_finder_disturber_header),
        title = texts.title,
        text = texts.text,
        buttonList = listOf(
            InfoScreenButtonConfig(
                text = texts.buttonText,
                textColor = Color.White,
                backgroundColor = colorResource(R.color.cardio_finder_button_red),
                onClick = onClick,
            )
        )
    )
}

@Preview
@Composable
private fun CardioFinderDisturberPreview() {
    HeartbeatsTheme {
        CardioFinderDisturber(onClick = {})
    }
}
