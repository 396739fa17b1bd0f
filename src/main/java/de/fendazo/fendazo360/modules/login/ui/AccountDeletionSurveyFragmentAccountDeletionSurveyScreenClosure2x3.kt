/*
 * Keyboard-action handler that hides the software keyboard when a controller is present, then
 * clears focus through the focus manager; it ignores the action scope argument.
 */
package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalComposeUiApi::class)
internal class AccountDeletionSurveyFragmentAccountDeletionSurveyScreenClosure2x3(
    private val controller: SoftwareKeyboardController?,
    private val manager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        controller?.hide()
        manager.clearFocus()
    }
}
