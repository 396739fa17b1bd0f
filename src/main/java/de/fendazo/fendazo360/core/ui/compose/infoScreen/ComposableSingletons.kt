/*
 * Holds a ready-made InfoScreen sample with a white background, header image, title, explanatory
 * text and two turquoise and white buttons.
 */
package de.fendazo.fendazo360.core.ui.compose.infoScreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.fendazo.heartbeats.R

/**
 * This is a lambda value, not a function. It reads resources through painterResource and
 * colorResource, so it can only run inside composition.
 */
internal val basicInfoScreenContent: @Composable () -> Unit = {
    InfoScreen(
        backgroundColor = Color.White,
        headerImage = painterResource(R.drawable.measurement_cardio_finder_header),
        title = "Basic Info Screen",
        text = "This view can be used as a base layout for screens, giving some information to the user.\n\nAlso some buttons at the bottom can be defined.",
        buttonList = listOf(
            InfoScreenButtonConfig(
                text = "This is nice!",
                textColor = Color.White,
                backgroundColor = colorResource(R.color.main_turqoise),
                onClick = {},
            ),
            InfoScreenButtonConfig(
                text = "I don't like ...",
                textColor = colorResource(R.color.main_turqoise),
                backgroundColor = Color.White,
                onClick = {},
            ),
        ),
    )
}
