/*
 * Draws one rounded dot per page in a row, widening and recoloring each dot by its focus factor
 * from CarouselPagerState. It reads focusFactors, which is Compose state, so the row recomposes
 * when updateFocusFactors publishes new values.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.fendazo.fendazo360.core.ui.compose.extensions.interpolateTo

@Composable
fun ExpandingDotsPagerIndicator(
    state: CarouselPagerState,
    collapsedDotSize: Dp = 8.dp,
    expandedDotSize: Dp = 32.dp,
    dotSpacing: Dp = 8.dp,
    colorSelected: Color = Color.LightGray,
    colorUnselected: Color = Color.Black
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dotSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // focusFactors always holds pageCount entries, so indexing it by page stays in range.
        repeat(state.pageCount) {
            val factor = state.focusFactors[it]
            // Width grows linearly with the factor: with the default 8dp and 32dp sizes, a factor
            // of 0.5 gives 8 + 24 × 0.5 = 20dp, and a corner radius of half the height keeps both
            // ends round.
            Box(
                modifier = Modifier
                    .height(collapsedDotSize)
                    .width(collapsedDotSize + (expandedDotSize - collapsedDotSize) * factor)
                    .clip(RoundedCornerShape(collapsedDotSize / 2))
                    .background(colorUnselected.interpolateTo(colorSelected, factor))
            )
        }
    }
}
