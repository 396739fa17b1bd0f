/*
 * Lays out a column whose upper part scrolls and whose lower part stays fixed below it.
 * StickyColumn gives the scrolling part the height left over beside the sticky part. When enabled,
 * it applies fadingEdges with the same ScrollState that drives scrolling.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.fendazo.fendazo360.core.ui.compose.modifier.fadingEdges

/**
 * Shows [content] in a weighted, scrolling column and [stickyContent] after it,
 * outside of the scrolling area.
 */
@Composable
fun StickyColumn(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    fadingEdges: Boolean = true,
    backgroundColor: Color = Color.Transparent,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(16.dp),
    stickyContent: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // IntrinsicSize.Min ties the outer height to the children's minimum intrinsic height. The
    // background covers both the scrolling and the sticky part.
    Column(Modifier.background(backgroundColor).height(IntrinsicSize.Min)) {
        // weight(1f) gives this column the height the sticky content leaves free. The caller's
        // modifier comes after verticalScroll, so its padding scrolls with the content.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState)
                .animateContentSize()
                .then(if (fadingEdges) Modifier.fadingEdges(scrollState) else Modifier)
                .then(modifier),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            content = content
        )
        // Sits outside the scrolled column, so scrollState never moves it.
        stickyContent()
    }
}

@Composable
@Preview
private fun StickyColumnPreview() {
    // The 16 dp padding reaches only the scrolling content, not the sticky button.
    StickyColumn(
        modifier = Modifier.padding(16.dp),
        scrollState = rememberScrollState(),
        fadingEdges = false,
        stickyContent = ComposableSingletonsStickyColumnKt.buttonContent,
        content = ComposableSingletonsStickyColumnKt.textContent
    )
}
