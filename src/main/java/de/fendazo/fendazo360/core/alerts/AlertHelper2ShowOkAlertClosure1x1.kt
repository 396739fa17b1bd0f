package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

/**
 * Serves as the listener for the OK-button of the alert shown by showOkAlert.
 */
internal class AlertHelper2ShowOkAlertClosure1x1(private val callback: () -> Unit) : (DialogInterface) -> Unit {

    fun runCallback(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        callback()
    }

    override fun invoke(dialog: DialogInterface) = runCallback(dialog)

}
