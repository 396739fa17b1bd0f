package de.fendazo.fendazo360.core.ui.compose.textfield

import androidx.compose.ui.focus.FocusProperties

// Keeps the element it is applied to from taking focus.
internal object FilledTextFieldFilledTextFieldClosure1x1x1x1 : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        properties.canFocus = false
    }
}
