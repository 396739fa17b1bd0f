package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

/**
 * Serves as the listener for the retry button in the no-internet alert.
 */
internal class AlertHelper2ShowNoInternetAvailableOnlyRetryErrorClosure1x1(private val callback: (() -> Unit)?) : (DialogInterface) -> Unit {

    fun runOptionalCallback(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        callback?.invoke()
    }

    override fun invoke(dialog: DialogInterface) = runOptionalCallback(dialog)

}
