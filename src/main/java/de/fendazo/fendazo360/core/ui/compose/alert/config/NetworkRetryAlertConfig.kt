/*
 * Creates an alert for server communication errors with localized title and message, plus a cancel
 * button followed by a retry button.
 */
package de.fendazo.fendazo360.core.ui.compose.alert.config

import de.fendazo.fendazo360.core.ui.compose.alert.AlertConfig
import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * retryAction is required while cancelAction may be null, so the cancel button can end up with no
 * action. The return type is inferred as AlertConfig.
 */
fun networkRetryAlertConfig(
    cancelAction: (() -> Unit)? = null,
    retryAction: () -> Unit,
) =
    AlertConfig(
        title = SyncIds.ALERT_TITLE.localizedText,
        text = SyncIds.ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR.localizedText,
        buttons =
            listOf(
                AlertConfig.ButtonConfig(
                    SyncIds.ALERT_BUTTON_CANCEL.localizedText,
                    action = cancelAction,
                ),
                AlertConfig.ButtonConfig(
                    SyncIds.ALERT_BUTTON_RETRY.localizedText,
                    action = retryAction,
                ),
            ),
    )
