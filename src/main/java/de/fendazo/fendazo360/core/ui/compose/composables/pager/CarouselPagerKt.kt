package de.fendazo.fendazo360.core.ui.compose.composables.pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import de.fendazo.fendazo360.core.ui.compose.composables.divider.VerticalDivider
import kotlin.math.roundToInt

/**
 * Show a carousel of items in which the current item is displayed in the centre.
 *
 * **Example**
 *
 * ```
 * val carouselPagerState = rememberCarouselPagerState( ... )
 *
 * CarouselPager(
 *   state = carouselPagerState,
 *   widthFraction = 0.7f,
 *   scaleFactor = 0.7f
 * ) { index ->
 *   Text(text = "Page $index")
 * }
 * ```
 *
 * **Example**
 *
 * ```
 * val carouselPagerState = rememberCarouselPagerState( ... )
 *
 * CarouselPager(
 *   state = carouselPagerState,
 *   widthFraction = 0.7f,
 *   scaleFactor = 1f
 * ) { index ->
 *   Text(text = "Page $index")
 * }
 * ```
 *
 * @param state Tracks and updates the current state of a [CarouselPager]
 * @param modifier The [Modifier] for the underlying container
 * @param widthFraction Select the actual item's size
 * @param scaleFactor Uses an scale factor to animate and zoom in the current, focused item
 * @param alignment Select the item alignment
 * @param content The content of each selectable, scrollable pager item
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CarouselPager(
    modifier: Modifier = Modifier,
    state: CarouselPagerState,
    widthFraction: Float = 1f,
    scaleFactor: Float = 1f,
    alignment: Alignment = Alignment.Center,
    content: @Composable (page: Int) -> Unit
) {
    BoxWithConstraints(modifier = modifier) {
        val itemWidth = maxWidth * widthFraction
        val itemWidthPx = with(LocalDensity.current) { itemWidth.toPx() }
        state.setPageSpacing(itemWidthPx)
        state.updateFocusFactors()
        val padding = (maxWidth - itemWidth) / 2
        val updatedModifier =
            Modifier
                .swipeable(
                    state = state.swipeableState,
                    anchors = state.positions,
                    orientation = Orientation.Horizontal,
                    reverseDirection = false,
                    thresholds = { _, _ ->
                        FractionalThreshold(0.3f)
                    }
                )
                .padding(horizontal = padding)
        Box(modifier = updatedModifier) {
            for (i in 0 until state.pageCount) {
                val itemModifier = Modifier
                    .width(itemWidth)
                    .align(alignment)
                    .offset {
                        // Each page sits one item width further right, shifted by the current swipe offset
                        IntOffset(
                            x = state.swipeableState.offset.value.roundToInt() +
                                i * itemWidthPx.roundToInt(),
                            y = 0
                        )
                    }
                    .scale(
                        state.focusFactors[i] * (1 - scaleFactor) + scaleFactor
                    )
                Box(modifier = itemModifier) {
                    content(i)
                }
            }
        }
    }
}

@Preview
@Composable
private fun CarouselPagerPreview() {
    CarouselPager(
        state =
        rememberCarouselPagerState(
            pageCount = 3,
            initialPage = 1
        ),
        widthFraction = 0.7f,
        scaleFactor = 0.7f
    ) { page ->
        PreviewTestPage(
            title = "Page $page",
            description = "This is a test page for showing a pager",
            backgroundColor = Color(0xFFFFE77E)
        )
    }
}

@Composable
internal fun PreviewTestPage(
    title: String,
    description: String,
    backgroundColor: Color
) {
    Card(
        shape = RoundedCornerShape(32.dp),
        backgroundColor = backgroundColor
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.h6
            )
            VerticalDivider()
            Text(
                text = description,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
