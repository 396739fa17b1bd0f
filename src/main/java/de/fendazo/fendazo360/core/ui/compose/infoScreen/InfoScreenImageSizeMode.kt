package de.fendazo.fendazo360.core.ui.compose.infoScreen

import androidx.compose.ui.unit.Dp

/**
 * Determines the sizing behavior of the image displayed in the InfoScreen.
 */
sealed interface InfoScreenImageSizeMode {
    /**
     * The image will be displayed with a fixed height.
     */
    data class FixedHeight(val height: Dp) : InfoScreenImageSizeMode

    /**
     * The image will fill the maximum available width.
     */
    object FillMaxWidth : InfoScreenImageSizeMode
}
