/*
 * Builds an AlertConfig with exactly one button, and genericErrorAlertConfig delegates to it.
 */
package de.fendazo.fendazo360.core.ui.compose.alert.config

import de.fendazo.fendazo360.core.ui.compose.alert.AlertConfig
import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Only text is required. The button label defaults to the localized OK wording, read on each call,
 * and the title and both callbacks default to null.
 */
fun okAlertConfig(
    title: String? = null,
    text: String,
    buttonText: String = SyncIds.ALERT_BUTTON_OK.localizedText,
    onDismissRequest: (() -> Unit)? = null,
    onButtonClick: (() -> Unit)? = null,
) =
    AlertConfig(
        title = title,
        text = text,
        onDismissRequest = onDismissRequest,
        buttons =
            listOf(
                AlertConfig.ButtonConfig(buttonText, action = onButtonClick),
            ),
    )
