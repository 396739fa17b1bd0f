/*
 * Renders an in-app message as a white info screen with an optional header image, a title, body
 * text and one dark-blue button whose tap calls the supplied callback. The internal card function
 * forwards its arguments unchanged to the private screen, which wraps the single button in a
 * one-entry list for InfoScreen. The preview fills the card with sample content.
 */
package de.fendazo.fendazo360.modules.inAppMessaging

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreenButtonConfig
import de.fendazo.fendazo360.core.ui.compose.infoScreen.InfoScreen
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

/**
 * Design-time preview only; its empty onClick means the button does nothing here.
 */
@Preview
@Composable
fun InAppMessagingPreview() = HeartbeatsTheme {
    InAppMessageCard(
        imagePainter = painterResource(id = R.drawable.complete_registration),
        title = "New offer for Prime Users!",
        text = "Until the end of July, if you purchase a One-Month Prime subscription, you will have Prime subscription for the next three months!",
        buttonText = "Go Prime",
        onClick = { }
    )
}

/**
 * A null imagePainter is passed through unchanged as a null headerImage. The button's white text
 * and dark-blue background are fixed here, so every message gets the same button style.
 */
@Composable
private fun InAppMessagingScreen(
    imagePainter: Painter?,
    title: String,
    text: String,
    buttonText: String,
    onClick: () -> Unit
) = InfoScreen(
    buttonList = listOf(
        InfoScreenButtonConfig(
            text = buttonText,
            textColor = Color.White,
            backgroundColor = colorResource(id = R.color.dark_blue),
            onClick = onClick
        )
    ),
    backgroundColor = Color.White,
    title = title,
    text = text,
    headerImage = imagePainter
)

// Entry point to the private screen for callers outside this file.
@Composable
internal fun InAppMessageCard(
    imagePainter: Painter?,
    title: String,
    text: String,
    buttonText: String,
    onClick: () -> Unit
) = InAppMessagingScreen(
    imagePainter = imagePainter,
    onClick = onClick,
    title = title,
    buttonText = buttonText,
    text = text
)
