/*
 * Builds a labelled preview page whose translucent background color is chosen by the page index.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.pager

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Sample page content for the carousel pager preview; supports pages 0 to 2.
internal val previewPageContent: @Composable (Int) -> Unit = { index ->
    val label = "Page $index"
    val desc = "This is the page at the index $index"
    val color = when (index) {
        // Any other index throws IllegalArgumentException, so a preview pager using this content
        // must have at most three pages.
        0 -> Color.Gray.copy(alpha = 0.3f)
        1 -> Color.White.copy(alpha = 0.3f)
        2 -> Color.DarkGray.copy(alpha = 0.3f)
        else -> throw IllegalArgumentException()
    }
    PreviewTestPage(label, desc, color)
}
