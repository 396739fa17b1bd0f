/*
 * Describes one InfoScreen button: its label, colours and click action.
 */
package de.fendazo.fendazo360.core.ui.compose.infoScreen

import androidx.compose.ui.graphics.Color

data class InfoScreenButtonConfig(
    val text: String,
    val textColor: Color,
    val backgroundColor: Color,
    val onClick: () -> Unit,
)
