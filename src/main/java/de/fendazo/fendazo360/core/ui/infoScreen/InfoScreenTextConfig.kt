package de.fendazo.fendazo360.core.ui.infoScreen

import androidx.annotation.ColorRes
import de.fendazo.sharedbase.utils.Typefaces

/**
 * Data Class for the different text style used at the Info Screen.
 */
data class InfoScreenTextConfig(
    val text: String,
    val size: Float? = null,
    val typefaceIdentifier: Typefaces.Identifier? = null,
    @ColorRes val colorResId: Int? = null,
)
