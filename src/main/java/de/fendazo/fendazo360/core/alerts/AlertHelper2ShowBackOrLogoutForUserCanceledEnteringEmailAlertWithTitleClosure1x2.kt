package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

/**
 * Serves as the listener for the second button in the back-or-logout alert.
 */
internal class AlertHelper2ShowBackOrLogoutForUserCanceledEnteringEmailAlertWithTitleClosure1x2(private val callback: () -> Unit) : (DialogInterface) -> Unit {

    fun runCallback(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        callback()
    }

    override fun invoke(dialog: DialogInterface) = runCallback(dialog)

}
