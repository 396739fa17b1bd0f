package de.fendazo.fendazo360.core.ui.compose.textfield

import androidx.compose.runtime.MutableState

// Flips the visibility flag of the text field.
internal class FilledTextFieldFilledTextFieldClosure1x1x1x2x1(
    private val visible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visible.value = !visible.value
    }
}
