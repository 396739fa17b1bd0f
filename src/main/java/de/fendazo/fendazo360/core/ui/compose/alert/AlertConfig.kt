/*
 * Holds everything an alert dialog needs: an optional title and colors, the required body text, an
 * optional dismiss handler and the ordered buttons. The companion factories map the names message
 * and messageColor onto text and textColor. They default every other argument, so callers pass
 * only what they need.
 */
package de.fendazo.fendazo360.core.ui.compose.alert

import androidx.compose.ui.graphics.Color

/**
 * If onDismissRequest is null, the rendered dialog ignores back presses and taps outside it.
 */
data class AlertConfig(
    val title: String?,
    val titleColor: Color? = null,
    val text: String,
    val textColor: Color? = null,
    val onDismissRequest: (() -> Unit)? = null,
    val buttons: List<ButtonConfig>
) {
    data class ButtonConfig(
        val title: String,
        val titleColor: Color? = null,
        val action: (() -> Unit)? = null
    ) {

        companion object {
            /**
             * A null title becomes an empty string, so the button is still created but shows no
             * label.
             */
            fun button(
                title: String? = null,
                titleColor: Color? = null,
                action: (() -> Unit)? = null
            ): ButtonConfig = ButtonConfig(
                title = title.orEmpty(),
                titleColor = titleColor,
                action = action,
            )
        }
    }

    companion object {
        fun alert(
            title: String? = null,
            titleColor: Color? = null,
            message: String,
            messageColor: Color? = null,
            onDismissRequest: (() -> Unit)? = null,
            buttons: List<ButtonConfig>,
        ): AlertConfig = AlertConfig(
            title = title,
            titleColor = titleColor,
            text = message,
            textColor = messageColor,
            onDismissRequest = onDismissRequest,
            buttons = buttons
        )
    }
}
