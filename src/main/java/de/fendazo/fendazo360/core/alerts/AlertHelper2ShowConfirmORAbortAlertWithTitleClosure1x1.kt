package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

/**
 * Serves as the listener for the first button in the confirm-or-abort alert.
 */
@Suppress("CanBeParameter")
internal class AlertHelper2ShowConfirmORAbortAlertWithTitleClosure1x1(private val callback: (() -> Unit)?) : (DialogInterface) -> Unit {

    fun runOptionalCallback(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        callback?.invoke()
    }

    override fun invoke(dialog: DialogInterface) = runOptionalCallback(dialog)

}
