/*
 * Shows a full-screen notice through the shared InfoScreen, with a fixed-height header image, a
 * title and body taken from a CardioFinderHelpDisturberText, and two buttons. The buttons' clicks
 * go straight to the caller's callbacks. A preview function wraps the screen in the app theme and
 * fills it with sample text.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreenImageSizeMode
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreen
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

/**
 * This function is only for the preview. Its empty lambdas mean the buttons do nothing when tapped
 * there.
 */
@Preview
@Composable
private fun CardioFinderHelpDisturberPreview() {
    HeartbeatsTheme {
        CardioFinderHelpDisturberScreen(
            text = CardioFinderHelpDisturberText(
                title = "Helligkeitswerte außerhalb des empfohlenen Bereiches",
                text = "Die Messung kann trotzdem stattfinden, jedoch kann es sein, dass dies das Ergebnis beeinflusst." +
                        " " +
                        "Für optimale Ergebnisse empfehlen wir, die Messbedingungen über eine Hilfestellung zu überprüfen. Der Hilfe-Dialog kann vor dem Start jeder Messung aufgerufen werden.",
                showHelpButtonText = "Trotzdem messen",
                discardButtonText = "Hilfe anzeigen"
            ),
            onDiscard = {},
            onShowHelp = {}
        )
    }
}

/**
 * The screen holds no state of its own. It only passes button clicks to onShowHelp and onDiscard,
 * so the caller decides what happens next.
 */
@Composable
internal fun CardioFinderHelpDisturberScreen(
    text: CardioFinderHelpDisturberText,
    onDiscard: () -> Unit,
    onShowHelp: () -> Unit,
) {

    // The first button pairs showHelpButtonText with onShowHelp on a filled turquoise background.
    // The second swaps those colours, white with turquoise text, and is wired to onDiscard.
    InfoScreen(
        backgroundColor = Color.White,
        headerImage = painterResource(id = R.drawable.cardio_finder_help_disturber_header),
        headerImageMode = InfoScreenImageSizeMode.FixedHeight(200.dp),
        title = text.title,
        text = text.text,
        buttonList = listOf(
            InfoScreenButtonConfig(
                text = text.showHelpButtonText,
                textColor = Color.White,
                backgroundColor = colorResource(id = R.color.main_turqoise),
                onClick = onShowHelp
            ),
            InfoScreenButtonConfig(
                text = text.discardButtonText,
                textColor = colorResource(id = R.color.main_turqoise),
                backgroundColor = Color.White,
                onClick = onDiscard
            )
        )
    )
}
