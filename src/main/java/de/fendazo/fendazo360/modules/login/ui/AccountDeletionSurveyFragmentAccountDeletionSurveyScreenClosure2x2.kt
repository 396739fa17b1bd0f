/*
 * Reacts to focus changes: when the field gains focus, it launches a coroutine in the supplied
 * scope that later calls bringIntoView on the relocation requester. Losing focus launches nothing.
 */
package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.layout.RelocationRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class)
internal class AccountDeletionSurveyFragmentAccountDeletionSurveyScreenClosure2x2(
    private val scope: CoroutineScope,
    private val requester: RelocationRequester,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.hasFocus) {
            // Wait briefly, then scroll the focused field into view
            scope.launch {
                // Only the launched coroutine suspends here, so invoke itself returns at once.
                delay(timeMillis = 500)
                requester.bringIntoView()
            }
        }
    }
}
