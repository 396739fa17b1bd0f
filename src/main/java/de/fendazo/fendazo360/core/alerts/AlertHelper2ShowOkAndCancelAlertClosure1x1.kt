package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

/**
 * Serves as a button listener of the alert shown by showOkAndCancelAlert.
 */
@Suppress("CanBeParameter")
internal class AlertHelper2ShowOkAndCancelAlertClosure1x1(private val callback: (() -> Unit)?) : (DialogInterface) -> Unit {

    fun runOptionalCallback(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        callback?.invoke()
    }

    override fun invoke(dialog: DialogInterface) = runOptionalCallback(dialog)

}
