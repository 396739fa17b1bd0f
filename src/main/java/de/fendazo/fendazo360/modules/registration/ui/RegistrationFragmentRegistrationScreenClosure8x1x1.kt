package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Scrolls the focused field into view after a short delay.
@OptIn(ExperimentalFoundationApi::class)
internal class RegistrationFragmentRegistrationScreenClosure8x1x1(
    private val scope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused)
            scope.launch {
                delay(500L)
                bringIntoViewRequester.bringIntoView()
            }
    }
}
