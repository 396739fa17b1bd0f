/*
 * Shows a retry alert whose title and message default to localized server-error wording; callers
 * can override both, but not the button label.
 */
package de.fendazo.fendazo360.core.alerts

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import de.fendazo.fendazo360.core.wording.models.SyncIds.ALERT_BUTTON_RETRY
import de.fendazo.fendazo360.core.wording.models.SyncIds.ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR
import de.fendazo.fendazo360.core.wording.models.SyncIds.ALERT_TITLE

fun Activity.showRetryDialog(
    title: String = ALERT_TITLE.getLocalizedText(),
    message: String = ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR.getLocalizedText(),
    retryAction: () -> Unit
) {
    // Non-cancelable, so back presses and outside taps do nothing; the retry button is the only
    // way to close the dialog.
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(ALERT_BUTTON_RETRY.getLocalizedText()) { _, _ -> retryAction() }
        .setCancelable(false)
        .show()
}
