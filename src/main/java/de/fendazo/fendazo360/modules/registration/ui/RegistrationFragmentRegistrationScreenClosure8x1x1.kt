/*
 * A focus-change listener that ignores events without focus and, for each focused event, launches
 * a coroutine in the given scope that later asks the RelocationRequester to bring its element into
 * view.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.layout.RelocationRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Scrolls the focused field into view after a short delay.
@OptIn(ExperimentalComposeUiApi::class)
internal class RegistrationFragmentRegistrationScreenClosure8x1x1(
    private val scope: CoroutineScope,
    private val bringIntoViewRequester: RelocationRequester,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused)
            scope.launch {
                // Every focused event starts its own coroutine and none is cancelled here; if the
                // scope is cancelled during the 500 ms wait, no request is made.
                delay(500L)
                bringIntoViewRequester.bringIntoView()
            }
    }
}
