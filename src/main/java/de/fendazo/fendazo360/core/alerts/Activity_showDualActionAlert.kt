package de.fendazo.fendazo360.core.alerts

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import de.fendazo.fendazo360.core.wording.models.SyncIds.ALERT_TITLE
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Shows an alert dialog to give the user more than one possible action.
 * Suspends until one of the buttons is tapped; the alert is cancelled when the calling coroutine is cancelled.
 *
 * @param title Title of the alert. Set to the localized alert title by default.
 * @param message Message of the alert.
 * @param leftActionText Text for the button on the left side.
 * @param rightActionText Text for the button on the right side.
 * @param cancelOnTouchOutside Whether the alert will be canceled when the user taps the screen outside of the alert.
 * @param leftAction Action to be invoked when the user taps the button on the left side.
 * @param rightAction Action to be invoked when the user taps the button on the right side.
 */
suspend fun Activity.showDualActionAlert(
        title: String = ALERT_TITLE.getLocalizedText(),
        message: String,
        leftActionText: String,
        rightActionText: String,
        cancelOnTouchOutside: Boolean = false,
        leftAction: () -> Unit,
        rightAction: () -> Unit
) = suspendCancellableCoroutine<Unit> { continuation ->
    AlertDialog
            .Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(leftActionText,object:DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // The action runs before resuming, so it finishes before the suspended caller
                    // continues.
                    leftAction()
                    continuation.resume(Unit)
                }
            })
            .setPositiveButton(rightActionText,object:DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    rightAction()
                    continuation.resume(Unit)
                }
            })
            .setOnCancelListener { if (continuation.isActive) continuation.resume(Unit) }
            .setCancelable(false)
            .show()
            .apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }
            .also { alert ->
                continuation.invokeOnCancellation {
                    // Cancelling the dialog fires the cancel listener, which finds the
                    // continuation no longer active and skips resuming. This avoids a second
                    // resume on an already cancelled continuation. A dismissal from a button tap
                    // does not reach the cancel listener, so each path resumes at most once.
                    alert.cancel()
                }
            }
}
