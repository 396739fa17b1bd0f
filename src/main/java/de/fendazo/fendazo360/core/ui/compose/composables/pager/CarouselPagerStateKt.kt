/*
 * Keeps one CarouselPagerState across recompositions; remember has no keys, so later arguments are
 * ignored.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberCarouselPagerState(pageCount: Int, initialPage: Int = 0) =
    remember { CarouselPagerState(pageCount, initialPage) }
