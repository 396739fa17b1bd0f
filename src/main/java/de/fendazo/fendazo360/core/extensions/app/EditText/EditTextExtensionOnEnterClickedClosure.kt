package de.fendazo.fendazo360.core.extensions.app.EditText

import android.view.KeyEvent
import android.view.View

import kotlinx.coroutines.CoroutineScope

/**
 * Key handler that calls [callback] when the enter key is pressed down
 */
internal class EditTextExtensionOnEnterClickedClosure(
    private val callback: () -> Unit
) : suspend (CoroutineScope, View, Int, KeyEvent?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View, keyCode: Int, event: KeyEvent?) {
        // Check if the event is related to pressing the enter button or not
        if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            callback()
        }
    }
}
