/*
 * Draws a horizontally scrolling debug graph of each sample's red, green and blue sums, one line
 * per channel. MeasurementSampleGraph keeps scrolling to the end while the view is within
 * barSpacing of it, and otherwise shows a button that does the same. RgbSumGraph scales all
 * samples against one shared maximum, and drawLineSegment joins neighbouring samples, reading each
 * channel through getChannel.
 */
package de.fendazo.fendazo360.modules.newMeasurement.debug

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import de.fendazo.fendazo360.core.extensions.app.dpToPx
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementSample
import de.fendazo.sharedbase.model.RgbSums
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Within this distance from the end the graph keeps following new samples.
private val barSpacing = 50.dpToPx()
@Composable
fun MeasurementSampleGraph(
    modifier: Modifier = Modifier,
    samples: List<MeasurementSample>,
) {
    val coroutineScope = rememberCoroutineScope()
    val graphState = rememberScrollState()
    Box(modifier) {
        RgbSumGraph(samples, graphState)
        // maxValue minus value is the distance left to the right edge. With maxValue 1000 and
        // value 980, 20 pixels remain, so the graph follows whenever barSpacing is larger than 20.
        if (graphState.maxValue - graphState.value < barSpacing) {
            // The scroll is launched on each composition that takes this branch, so every new
            // sample list moves the view to the new end.
            coroutineScope.scrollToEnd(graphState)
        } else {
            ScrollToEndButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                onClick = { coroutineScope.scrollToEnd(graphState) }
            )
        }
    }
}


private fun CoroutineScope.scrollToEnd(scrollState: ScrollState) {
    launch {
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}

@Composable
private fun RgbSumGraph(samples: List<MeasurementSample>, graphState: ScrollState) {
    BoxWithConstraints(Modifier.horizontalScroll(graphState)) {
        // The canvas grows one dp per sample, so the scroll range grows with the data.
        Canvas(
            Modifier
                .fillMaxHeight()
                // Hack: Create a full-width canvas that will contain the graph that's too wide
                .width(samples.size.dp)
        ) {
            // One maximum across all three channels keeps the lines comparable. With no samples it
            // falls back to 1.
            var yMax = samples.maxOfOrNull { maxOf(it.rgbSums.mRed, it.rgbSums.mBlue, it.rgbSums.mGreen) } ?: 1
            // Each segment joins sample i to sample i+1, so the loop stops one short of the last
            // index. Two or fewer samples draw nothing.
            if (samples.size > 2) {
                (0 until samples.size - 1).forEach { i ->
                    drawLineSegment(samples, i, yMax, Color.Red, maxHeight.toPx())
                    drawLineSegment(samples, i, yMax, Color.Blue, maxHeight.toPx())
                    drawLineSegment(samples, i, yMax, Color.Green, maxHeight.toPx())
                }
            }
        }
    }
}

@Composable
private fun ScrollToEndButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        Modifier
            .width(60.dp)
            .fillMaxHeight()
            .background(Color.Black.copy(alpha = 0.1f))
            .clickable(onClick = onClick)
            .then(modifier)
    ) {
        Icon(
            imageVector = Icons.Filled.ArrowRight,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp, 40.dp)
                .align(Alignment.Center)
        )
    }
}

/**
 * Values are mapped so that yMax lands at the top and zero at the bottom. With size 300, yMax 200
 * and a value of 50, y is 300 - 50/200*300 = 225.
 */
private fun DrawScope.drawLineSegment(
    data: List<MeasurementSample>,
    i0: Int,
    yMax: Int,
    color: Color,
    size: Float
) = drawLine(
    color = color,
    start = Offset(
        i0.dpToPx().toFloat(),
        size - data[i0].rgbSums.getChannel(color).toFloat() / yMax * size
    ),
    end = Offset(
        (i0 + 1).dpToPx().toFloat(),
        size - data[i0 + 1].rgbSums.getChannel(color).toFloat() / yMax * size
    ),
    strokeWidth = 2.dpToPx().toFloat()
)

/**
 * Only the three Color constants that RgbSumGraph passes in are accepted, and any other color
 * throws.
 */
private fun RgbSums.getChannel(color: Color) = when (color) {
    Color.Red -> mRed
    Color.Blue -> mBlue
    Color.Green -> mGreen
    else -> throw IllegalArgumentException("Color $color not supported.")
}
