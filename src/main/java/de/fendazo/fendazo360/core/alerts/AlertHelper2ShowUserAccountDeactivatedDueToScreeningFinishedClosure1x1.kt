/*
 * Wraps a required callback as a dialog handler; invoke goes through onDialogClick, which runs the
 * callback and ignores the dialog.
 */
package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

class AlertHelper2ShowUserAccountDeactivatedDueToScreeningFinishedClosure1x1(val callback: () -> Unit): (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        onDialogClick(dialog)
    }

    fun onDialogClick(dialog: DialogInterface) {
        callback()
    }
}
