/*
 * Compose content of the enrollment reminder card. It shows an info screen with an image, texts
 * and two buttons. Continue dismisses the card overlay and then opens EnrollmentJSWebViewFragment
 * with the URL stored in the parent fragment's arguments, while cancel only dismisses the overlay.
 * The EnrollmentReminder composable holds no state and receives its colors, image, texts and
 * callbacks, so the preview can render it with fixed texts and empty actions.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.extensions.requireString
import de.fendazo.fendazo360.core.ui.cardOverlayOf
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import java.net.URL
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreen
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

class EnrollmentReminderFragment : ComposeBaseFragment() {

    /**
     * Recomputed on every access. It requires a parent fragment whose arguments contain the key.
     * Otherwise requireParentFragment or requireArguments throws, and the URL constructor throws
     * for a malformed string.
     */
    private val enrollmentUrl: URL
        get() = requireParentFragment().requireArguments().let {
            URL(it.requireString("argEnrollmentUrl"))
        }


    @Composable
    override fun FragmentContent() {
        // Uses a transparent background here, unlike the white one in the preview.
        EnrollmentReminder(
            backgroundColor = Color.Transparent,
            painter = painterResource(R.drawable.complete_registration),
            texts = EnrollmentReminderTexts(),
            onContinue = {
                cardOverlayOf().dismiss {
                    // The string is turned into a URL and back, so a malformed stored value fails
                    // here before any navigation.
                    toNavigationActivity().navigateTo(
                        EnrollmentJSWebViewFragment.newInstance(
                            enrollmentUrl.toString()
                        )
                    )
                }
            },
            onCancel = {
                cardOverlayOf().dismiss()
            }
        )
    }

}

@Composable
private fun EnrollmentReminder(
    backgroundColor: Color,
    painter: Painter,
    texts: EnrollmentReminderTexts,
    onContinue: () -> Unit,
    onCancel: () -> Unit,
) {
    // Wrapping in the theme here gives both the fragment and the preview the same styling.
    HeartbeatsTheme {
        // The first button is turquoise with white text for continuing, and the second inverts
        // those colors for cancelling.
        InfoScreen(
            backgroundColor = backgroundColor,
            headerImage = painter,
            title = texts.title,
            text = texts.text,
            buttonList = listOf(
                InfoScreenButtonConfig(
                    text = texts.continueButtonText,
                    textColor = Color.White,
                    backgroundColor = colorResource(R.color.main_turqoise),
                    onClick = onContinue
                ),
                InfoScreenButtonConfig(
                    text = texts.cancelButtonText,
                    textColor = colorResource(R.color.main_turqoise),
                    backgroundColor = Color.White,
                    onClick = onCancel
                )
            ),
        )
    }
}

/**
 * Renders the screen with a white background, literal German texts and no-op callbacks.
 */
@Preview
@Composable
private fun EnrollmentReminderPreview() {
    EnrollmentReminder(
        backgroundColor = Color.White,
        painter = painterResource(R.drawable.complete_registration),
        texts = EnrollmentReminderTexts(
            title = "Schließen Sie Ihre Anmeldung ab.",
            text = "Leider wurden Sie beim\nEinschreiben in das Vorsorge-\nprogramm unterbrochen.Setzen\nSie die Anmeldung jetzt fort, um\nkostenfreien Zugriff auf alle Inhalte\ndes Programms zu bekommen.",
            continueButtonText = "Anmeldung fortsetzen",
            cancelButtonText = "Ich möchte mich doch nicht anmelden."
        ),
        onContinue = {},
        onCancel = {}
    )
}
