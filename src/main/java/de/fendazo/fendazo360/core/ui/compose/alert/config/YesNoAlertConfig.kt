package de.fendazo.fendazo360.core.ui.compose.alert.config

import de.fendazo.fendazo360.core.ui.compose.alert.AlertConfig
import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Creates an yes or no alert configuration.
 *
 * Helper function to create alerts with a yes or no question where the yes action is on the right side.
 *
 * @param title Alert title
 * @param text Alert text
 * @param noAction Action for the negative case
 * @param yesAction Action for the positive case
 * @return Alert configuration with yes/no answer possibilities
 */
fun yesNoAlertConfig(
    title: String?,
    text: String,
    noAction: () -> Unit,
    yesAction: () -> Unit,
) = AlertConfig(
    title = title,
    text = text,
    buttons = listOf(
        AlertConfig.ButtonConfig(SyncIds.ALERT_BUTTON_NO.localizedText, action = noAction),
        AlertConfig.ButtonConfig(SyncIds.ALERT_BUTTON_YES.localizedText, action = yesAction),
    ),
)
