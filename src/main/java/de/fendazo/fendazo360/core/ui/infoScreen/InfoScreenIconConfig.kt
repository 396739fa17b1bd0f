package de.fendazo.fendazo360.core.ui.infoScreen

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import de.fendazo.fendazo360.core.ui.widgets.IconView

/**
 * Data Class for the main icon at the Info Screen.
 */
data class InfoScreenIconConfig(
    val icon: IconView.EIcon,
    @ColorRes val colorResId: Int = android.R.color.white,
    val size: Float = 56f,
    @DrawableRes val backgroundResId: Int = 0
)
