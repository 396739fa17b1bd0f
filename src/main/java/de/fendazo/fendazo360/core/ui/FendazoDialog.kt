package de.fendazo.fendazo360.core.ui

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import de.fendazo.fendazo360.core.extensions.app.withDialogTheme
import de.fendazo.fendazo360.core.ui.widgets.FendazoDialogButton

/** A dialog with a message and a list of [FendazoDialogButton]s; a click on a label also closes it. */
class FendazoDialog : DialogFragment() {

    private lateinit var dialogContext: Context
    private var message: String? = null
    private val buttons = mutableListOf<Triple<String, Drawable?, FendazoDialogButton.IDialogButtonListener>>()

    val buttonCount: Int
        get() = buttons.size

    fun setContext(context: Context) {
        dialogContext = context
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun addButton(label: String, image: Drawable?, listener: FendazoDialogButton.IDialogButtonListener) {
        buttons.add(Triple(label, image, listener))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // recreated by the system, its context and buttons are gone
        if (!::dialogContext.isInitialized) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        val list = LinearLayout(dialogContext).apply { orientation = LinearLayout.VERTICAL }
        buttons.forEach { (label, image, listener) ->
            list.addView(FendazoDialogButton(dialogContext, label, image, object : FendazoDialogButton.IDialogButtonListener {
                override fun onLabelClicked() {
                    dismiss()
                    listener.onLabelClicked()
                }

                override fun onImageClicked() = listener.onImageClicked()
            }))
        }
        return AlertDialog.Builder(dialogContext.withDialogTheme()).setMessage(message).setView(list).create()
    }
}
