/*
 * Builds a one-button error alert from the localized generic error title and message by delegating
 * to okAlertConfig.
 */
package de.fendazo.fendazo360.core.ui.compose.alert.config

import de.fendazo.fendazo360.core.ui.compose.alert.AlertConfig
import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * A non-null details string is appended after a blank line, so "timeout" yields message +
 * "\n\ntimeout". A null value appends nothing.
 */
fun genericErrorAlertConfig(details: String? = null, buttonAction: (() -> Unit)? = null): AlertConfig =
    okAlertConfig(
        title = SyncIds.ALERT_TITLE_GENERIC_ERROR.localizedText,
        text = SyncIds.ALERT_MESSAGE_GENERIC_ERROR.localizedText + (details?.let { "\n\n$it" }
            ?: ""),
        onButtonClick = buttonAction
    )
