/*
 * Shows a non-cancelable two-button alert, with the left action on the negative button and the
 * right action on the positive one.
 */
package de.fendazo.fendazo360.core.alerts

import android.app.Activity
import android.app.AlertDialog

@Deprecated("Remove after removing dependency to original hearbeats SDK AccountManager.")
fun Activity.showLegacyDualActionAlert(
    title: String,
    message: String,
    leftActionText: String,
    rightActionText: String,
    leftAction: () -> Unit,
    rightAction: () -> Unit
) {
    // Uses the framework android.app dialog rather than the AppCompat one.
    AlertDialog
        .Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(leftActionText) { _, _ -> leftAction() }
        .setPositiveButton(rightActionText) { _, _ -> rightAction() }
        .setCancelable(false)
        .show()
}
