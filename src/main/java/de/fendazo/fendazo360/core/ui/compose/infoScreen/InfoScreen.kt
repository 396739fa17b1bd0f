/*
 * Builds a full-screen information layout in Jetpack Compose: an optional header image, a centered
 * title and caller content scroll inside a StickyColumn, while a list of buttons stays pinned
 * beneath them. The text overload wraps its string in a styled Text and delegates to the
 * content-lambda overload, so both share one layout. The preview renders the content overload with
 * one button on a red background inside HeartbeatsTheme.
 */
package de.fendazo.fendazo360.core.ui.compose.infoScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

/**
 * Convenience overload that turns a plain string into the content slot of the overload below.
 */
@Composable
fun InfoScreen(
    backgroundColor: Color,
    headerImage: Painter? = null,
    headerImageMode: InfoScreenImageSizeMode = InfoScreenImageSizeMode.FillMaxWidth,
    title: String,
    text: String,
    buttonList: List<InfoScreenButtonConfig> = emptyList()
) {
    InfoScreen(
        backgroundColor = backgroundColor,
        headerImage = headerImage,
        headerImageMode = headerImageMode,
        title = title,
        buttonList = buttonList
    ) {
        // Body text gets 32dp side padding and 16dp bottom padding, so it keeps clear of the
        // pinned buttons.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(bottom = 16.dp),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The content lambda runs in the scrolling ColumnScope after the title, so it can use Column-only
 * modifiers such as align.
 */
@Composable
fun InfoScreen(
    backgroundColor: Color,
    headerImage: Painter? = null,
    headerImageMode: InfoScreenImageSizeMode = InfoScreenImageSizeMode.FillMaxWidth,
    title: String,
    buttonList: List<InfoScreenButtonConfig> = emptyList(),
    content: @Composable ColumnScope.() -> Unit
) {
    // The scroll state is passed positionally and created with rememberScrollState, so the scroll
    // position survives recomposition.
    StickyColumn(
        modifier = Modifier
            .background(backgroundColor),
        rememberScrollState(),
        // Buttons pinned below the scrolling content
        stickyContent = {
            Column(
                modifier = Modifier
                    .background(backgroundColor)
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each config yields one full-width button, in list order, with 16dp between
                // buttons; an empty list leaves only the padded, colored column.
                for (buttonConfig in buttonList) {
                    RoundedButton(
                        modifier = Modifier
                            .fillMaxWidth(),
                        onClick = buttonConfig.onClick,
                        backgroundColor = buttonConfig.backgroundColor,
                        contentColor = buttonConfig.textColor,
                        text = buttonConfig.text
                    )
                }
            }
        }
    ) {
        // Without an image, the title is the first item and starts at its own 24dp top padding.
        if (headerImage != null) {
            // The when covers both size modes; the is-check smart-casts headerImageMode so its
            // height can be read.
            val imageModifier = when (headerImageMode) {
                // FillMaxWidth spans the full width with no top padding, while FixedHeight gets
                // 32dp top padding and is centered horizontally.
                InfoScreenImageSizeMode.FillMaxWidth -> Modifier.fillMaxWidth()
                is InfoScreenImageSizeMode.FixedHeight -> Modifier
                    .padding(top = 32.dp)
                    .height(headerImageMode.height)
                    .align(Alignment.CenterHorizontally)
            }

            Image(
                painter = headerImage,
                contentDescription = "header image",
                modifier = imageModifier
            )
        }
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(top = 24.dp),
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center
        )
        // Caller content is placed last in the scrolling area.
        content()
    }
}

/**
 * Design-time preview that shows the lambda overload with a single "Weiter" button.
 */
@Composable
@Preview
private fun BasicDisturberPreview() {
    HeartbeatsTheme  {
        InfoScreen(backgroundColor = Color.Red,

        title = "Titel",
        buttonList = listOf(InfoScreenButtonConfig(
            onClick = {},
            text = "Weiter",
            backgroundColor = Color.Green,
            textColor = Color.Blue
        ))
            ) {
            Text(
                text = "BlaBla",
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .padding(bottom = 16.dp),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )

        }
    }
}
