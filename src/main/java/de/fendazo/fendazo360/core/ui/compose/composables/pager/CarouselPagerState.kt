/*
 * Drives a carousel through a Material SwipeableState: setPageSpacing sets the pixel spacing and
 * rebuilds the offset-to-page anchors, and updateFocusFactors turns the current swipe offset into
 * observable per-page focus values. Spacing starts at 0, and while it stays 0 every factor is 0.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.pager

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@OptIn(ExperimentalMaterialApi::class)
@Stable
class CarouselPagerState(val pageCount: Int, private val initialPage: Int = 0) {
    private var pageSpacing: Float = 0f

    val swipeableState = SwipeableState(initialPage)

    var positions: Map<Float, Int> = emptyMap()
        private set

    private val focusFactorsState = mutableStateOf(List(pageCount) { 0f })
    var focusFactors: List<Float>
        get() = focusFactorsState.value
        set(value) {
            focusFactorsState.value = value
        }

    private fun updatePositions() {
        positions = buildMap {
            repeat(pageCount) {
                // Page n anchors at offset -n times the spacing, so a spacing of 100 maps 0 to
                // page 0, -100 to page 1 and -200 to page 2.
                put(-pageSpacing * it, it)
            }
        }
    }

    fun updateFocusFactors() {
        focusFactors = List(pageCount) {
            focusFactor(
                state = swipeableState,
                page = it,
                pageSpacing = pageSpacing
            )
        }
    }

    suspend fun scrollToNextPage() {
        // After the last page the index wraps to 0, and then nothing animates, so the carousel
        // stops at its end.
        val nextPage = (swipeableState.currentValue + 1) % pageCount
        if (nextPage != 0) swipeableState.animateTo(nextPage)
    }

    fun setPageSpacing(spacingValue: Float) {
        // A value of zero or less keeps the old spacing, but the positions are rebuilt either way.
        if (spacingValue > 0) {
            pageSpacing = spacingValue
        }

        updatePositions()
    }
}

// 1 when the page sits at the current swipe offset, falling linearly to 0 one page spacing away.
@OptIn(ExperimentalMaterialApi::class)
private fun <T> focusFactor(state: SwipeableState<T>, page: Int, pageSpacing: Float): Float {
    if (pageSpacing == 0f) return 0f
    // For offset -150, page 1 and spacing 100, the sum is -50, which is inside the clamp, so the
    // factor is 1 - 0.5 = 0.5.
    return 1 - abs(max(min(state.offset.value + page * pageSpacing, pageSpacing), -pageSpacing) / pageSpacing)
}
