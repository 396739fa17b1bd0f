/*
 * Draws a fully rounded Material button that dims its background to half opacity when disabled and
 * animates between the two colors, plus a preview of three variants. Callers must pass the label
 * text and can override colors, elevation, corner radius and text style.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.button

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fendazo.heartbeats.R

import de.fendazo.fendazo360.core.ui.compose.font.fontFamily

@Composable
fun RoundedButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    elevation: Dp = 0.dp,
    backgroundColor: Color = colorResource(id = R.color.dark_blue),
    contentColor: Color = colorResource(id = android.R.color.white),
    text: String,
    style: TextStyle? = null,
    cornerRadius: Dp? = null,
) {
    // The enabled flag alone decides the alpha, so toggling it animates, for example, dark blue at
    // alpha 1 to alpha 0.5. An unspecified background is left unchanged and gets no alpha.
    val backgroundColorAnimated by animateColorAsState(
        when (backgroundColor) {
            Color.Unspecified -> Color.Unspecified
            else -> backgroundColor.copy(alpha = if (enabled) 1f else 0.5f)
        }
    )

    // The disabled colors reuse the animated background and the same content color, so dimming
    // comes only from the alpha above. One elevation value is used for the default, pressed and
    // disabled states. Without a corner radius, a 100 percent corner gives fully rounded ends.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(44.dp),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(elevation, elevation, elevation),
        shape = cornerRadius?.let { RoundedCornerShape(it) } ?: RoundedCornerShape(100),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColorAnimated,
            contentColor = contentColor,
            disabledBackgroundColor = backgroundColorAnimated,
            disabledContentColor = contentColor
        )
    ) {
        // Any field set in the caller's style replaces the 16sp size or the font family, and a
        // null style leaves this base unchanged.
        Text(
            text = text,
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = fontFamily
            ).merge(style)
        )
    }
}

@Preview
@Composable
private fun RoundedButtonPreview() {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RoundedButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = "Click me!"
        )
        // This variant overrides elevation, colors and text style, and its style merges to 22sp
        // bold.
        RoundedButton(
            modifier = Modifier
                .fillMaxWidth(),
            elevation = 8.dp,
            backgroundColor = colorResource(id = R.color.cardio_finder_button_red),
            contentColor = Color.White,
            text = "Click me!",
            style = TextStyle(
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // This variant shows the half-opacity default background when disabled.
        RoundedButton(
            modifier = Modifier
                .fillMaxWidth(),
            enabled = false,
            text = "Disabled"
        )
    }
}
