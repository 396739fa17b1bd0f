/*
 * A keyboard-action handler that ignores its KeyboardActionScope receiver, clears focus through
 * the FocusManager and then calls onDone.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class RegistrationFragmentRegistrationScreenClosure8x2(
    private val focusManager: FocusManager,
    private val onDone: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        focusManager.clearFocus()
        onDone()
    }
}
