package de.fendazo.fendazo360.modules.debug.compose

import androidx.compose.runtime.MutableState

/**
 * Click action of ShareDebugEntry: marks the given state so that sharing starts.
 */
internal class ShareFileDebugEntryShareDebugEntryClosure5x1x1(
    val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
