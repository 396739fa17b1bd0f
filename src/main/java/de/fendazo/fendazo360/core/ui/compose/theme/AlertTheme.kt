/*
 * Supplies a Material theme for alert content: a light color set whose primary comes from the
 * light background resource, and a typography where h1, button and body1 get fixed sizes and
 * weights in turquoise or dark blue. Styles not listed keep Typography defaults in the shared font
 * family.
 */
package de.fendazo.fendazo360.core.ui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.font.fontFamily

/**
 * Alert composables wrapped in this read the styles through MaterialTheme.typography;
 * colorResource needs composition, so this only works when called from composable code.
 */
@Composable
fun AlertTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(id = R.color.light_background),
        ),
        typography = Typography(
            defaultFontFamily = fontFamily,
            h1 = TextStyle(
                color = colorResource(id = R.color.main_turqoise),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            ),
            button = TextStyle(
                color = colorResource(id = R.color.main_turqoise),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            ),
            body1 = TextStyle(
                color = colorResource(id = R.color.dark_blue),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        ),
        content = content
    )
}
