/*
 * A no-argument callback that clears focus through the given FocusManager first and only then runs
 * onDone.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.ui.focus.FocusManager

internal class RegistrationFragmentRegistrationScreenClosure7x1(
    private val focusManager: FocusManager,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        onDone()
    }
}
