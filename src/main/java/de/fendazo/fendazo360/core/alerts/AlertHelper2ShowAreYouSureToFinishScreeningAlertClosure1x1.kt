package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

/**
 * Serves as the listener for the first button in a window asking whether the user wishes
 * to finish the screening.
 */
internal class AlertHelper2ShowAreYouSureToFinishScreeningAlertClosure1x1(private val callback: () -> Unit) : (DialogInterface) -> Unit {

    fun runCallback(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        callback()
    }

    override fun invoke(dialog: DialogInterface) = runCallback(dialog)

}
