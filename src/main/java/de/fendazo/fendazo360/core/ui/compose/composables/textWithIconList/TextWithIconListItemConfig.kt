package de.fendazo.fendazo360.core.ui.compose.composables.textWithIconList

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.fendazo.heartbeats.R

/**
 * @param icon the custom icon
 * @param iconColor the icon tint
 * @param text the text to display
 * @param textColor the text color
 */
data class TextWithIconListItemConfig(
    val icon: Painter? = null,
    val iconColor: Color? = null,
    val text: String,
    @ColorRes val textColor: Int = R.color.bluish_gray,
)
