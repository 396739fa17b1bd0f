package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class AccountDeletionSurveyFragmentAccountDeletionSurveyScreenClosure2x2(
    private val scope: CoroutineScope,
    private val requester: BringIntoViewRequester,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.hasFocus) {
            // Wait briefly, then scroll the focused field into view
            scope.launch {
                delay(timeMillis = 500)
                requester.bringIntoView()
            }
        }
    }
}
