/*
 * Draws a highlighted card as a column with three parts: a header row holding an optional icon and
 * a title, a body text, and a pill-shaped label with optional trailing icon pushed to the end
 * edge. Every color is a parameter. Null title and text colors fall back to the theme's typography
 * colors, and the background and border default to white. A preview at the end renders the card
 * inside the app theme.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.accentuatedCard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

/**
 * Because modifier comes first and has a default while title, text and buttonText do not, callers
 * pass the required values by name, as the preview does.
 */
@Composable
fun AccentuatedCard(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter? = null,
    titleColor: Color? = null,
    text: String,
    textColor: Color? = null,
    buttonText: String,
    buttonColor: Color = MaterialTheme.colors.primary,
    buttonIcon: Painter? = null,
    backgroundColor: Color = Color.White,
    borderColor: Color = Color.White,
) {
    // The caller's modifier is applied before the background, border and padding. Any size or
    // outer padding the caller sets therefore wraps around them. The 1dp border sits outside the
    // 32dp horizontal and 16dp vertical inset.
    Column(
        modifier = modifier.then(
            Modifier
                .background(backgroundColor)
                .border(1.dp, borderColor)
                .padding(horizontal = 32.dp, vertical = 16.dp)
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no icon, the row holds only the title, and spacedBy inserts no 8dp gap.
            if (icon != null) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.height(32.dp)
                )
            }
            // A null titleColor uses the h6 style's own color, so the title keeps the theme's
            // heading color unless the caller overrides it.
            Text(
                text = title,
                style = MaterialTheme.typography.h6,
                color = titleColor ?: MaterialTheme.typography.h6.color,
            )
        }
        Text(
            text = text,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.body1,
            color = textColor ?: MaterialTheme.typography.body1.color
        )
        // RoundedCornerShape(100) is given in percent, so the corners take half the height and the
        // label becomes a pill. align(Alignment.End) places it at the right edge of the column.
        // The fill is black at 50% alpha with no elevation shadow.
        Card(
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.End),
            shape = RoundedCornerShape(100),
            backgroundColor = Color.Black.copy(alpha = 0.5f),
            elevation = 0.dp
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // buttonColor colors both this text and the icon tint, so the two always match.
                Text(
                    text = buttonText,
                    style = TextStyle(
                        color = buttonColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                    textAlign = TextAlign.Center,
                )
                if (buttonIcon != null) {
                    Icon(
                        painter = buttonIcon,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = buttonColor,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun AccentuatedCardPreview() {
    // HeartbeatsTheme provides the MaterialTheme colors and typography that the card's defaults
    // and fallbacks read.
    HeartbeatsTheme {
        AccentuatedCard(
            title = "Important!",
            icon = painterResource(id = R.drawable.achtungfooter),
            titleColor = Color.Red,
            text = "Something really important happened. Please click this card!",
            textColor = Color.DarkGray,
            buttonText = "More information",
            buttonColor = Color.Red,
            buttonIcon = painterResource(id = R.drawable.ic_arrow_circle),
            backgroundColor = Color.LightGray,
            borderColor = Color.Red
        )
    }
}
