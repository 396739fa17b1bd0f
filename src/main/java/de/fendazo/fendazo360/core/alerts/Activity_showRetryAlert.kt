package de.fendazo.fendazo360.core.alerts

import android.app.Activity
import de.fendazo.fendazo360.core.wording.models.SyncIds.ALERT_BUTTON_CANCEL
import de.fendazo.fendazo360.core.wording.models.SyncIds.ALERT_BUTTON_RETRY
import de.fendazo.fendazo360.core.wording.models.SyncIds.ALERT_MESSAGE_RETRY_ON_NO_INTERNET_CONNECTION

/**
 * Shows an alert dialog that offers to retry an action which needs an internet connection.
 *
 * @param cancelAction Action to be invoked when the user taps the button on the left side.
 * @param retryAction Action to be invoked when the user taps the button on the right side.
 */
suspend fun Activity.showRetryAlert(
        cancelAction: (() -> Unit)?,
        retryAction: () -> Unit
) = showDualActionAlert(
        message = ALERT_MESSAGE_RETRY_ON_NO_INTERNET_CONNECTION.getLocalizedText(),
        leftActionText = ALERT_BUTTON_CANCEL.getLocalizedText(),
        rightActionText = ALERT_BUTTON_RETRY.getLocalizedText(),
        leftAction = cancelAction ?: {},
        rightAction = retryAction,
)
