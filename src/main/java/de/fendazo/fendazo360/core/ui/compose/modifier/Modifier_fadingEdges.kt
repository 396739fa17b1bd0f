package de.fendazo.fendazo360.core.ui.compose.modifier

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/** Fades the content out at the top/bottom edge while it can scroll further that way. */
fun Modifier.fadingEdges(scrollState: ScrollState): Modifier = this
    .graphicsLayer(alpha = 0.99f)
    .drawWithContent {
        drawContent()
        val edge = 24.dp.toPx()
        if (scrollState.value > 0) {
            drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black), 0f, edge), size = Size(size.width, edge), blendMode = BlendMode.DstIn)
        }
        if (scrollState.value < scrollState.maxValue) {
            drawRect(
                Brush.verticalGradient(listOf(Color.Black, Color.Transparent), size.height - edge, size.height),
                topLeft = androidx.compose.ui.geometry.Offset(0f, size.height - edge),
                size = Size(size.width, edge),
                blendMode = BlendMode.DstIn
            )
        }
    }
