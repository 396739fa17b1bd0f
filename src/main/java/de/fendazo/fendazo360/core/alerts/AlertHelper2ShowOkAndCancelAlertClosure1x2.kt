/*
 * Wraps an optional callback as a dialog handler: invoking it ignores the dialog and runs the
 * callback, or does nothing when null.
 */
package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

class AlertHelper2ShowOkAndCancelAlertClosure1x2(val okcallback: (() -> Unit)?):
        (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        onDialogClick(dialog)
    }

    fun onDialogClick(dialog: DialogInterface)  {
        if(okcallback != null) {
            okcallback.invoke()
        }
    }

}
