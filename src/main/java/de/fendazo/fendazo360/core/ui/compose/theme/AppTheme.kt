/*
 * Defines the app-wide Material theme and a preview of it. HeartbeatsTheme takes primary and
 * secondary colors from resources and builds a Typography where h1 to h4 step down from 28 to 16
 * sp in bold dark blue, h5 is a small turquoise style, and body and subtitle styles are
 * medium-weight bluish gray. The preview wraps the shared typographyPreview sample so the styles
 * can be checked in the IDE.
 */
package de.fendazo.fendazo360.core.ui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.font.fontFamily

/**
 * The first positional argument of each TextStyle is its color; styles not listed, such as h6 or
 * caption, fall back to Typography defaults using fontFamily.
 */
@Composable
fun HeartbeatsTheme(content: @Composable () -> Unit) {
    // lightColors fills every color not passed here with its light defaults, so only primary and
    // secondary come from app resources.
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(id = R.color.main_turqoise),
            secondary = colorResource(id = R.color.dark_blue)
        ),
        typography = Typography(
            defaultFontFamily = fontFamily,
            h1 = TextStyle(
                colorResource(id = R.color.dark_blue),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            ),
            h2 = TextStyle(
                colorResource(id = R.color.dark_blue),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            ),
            h3 = TextStyle(
                colorResource(id = R.color.dark_blue),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            ),
            h4 = TextStyle(
                colorResource(id = R.color.dark_blue),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            ),
            h5 = TextStyle(
                colorResource(id = R.color.main_turqoise),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily
            ),
            body1 = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = colorResource(id = R.color.bluish_gray)
            ),
            subtitle1 = TextStyle(
                colorResource(id = R.color.bluish_gray),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            ),
            body2 = TextStyle(
                colorResource(id = R.color.bluish_gray),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            ),
            subtitle2 = TextStyle(
                colorResource(id = R.color.bluish_gray),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
        ),
        content = content
    )
}

/**
 * Preview entry that renders the sample texts under this theme.
 */
@Preview
@Composable
fun HeartbeatsThemePreview() {
    HeartbeatsTheme {
        // typographyPreview is a lambda value, so it is invoked with parentheses rather than
        // called as a function.
        typographyPreview()
    }
}
