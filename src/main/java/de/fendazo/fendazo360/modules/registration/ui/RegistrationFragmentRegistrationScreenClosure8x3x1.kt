/*
 * Forwards each received string unchanged to the wrapped onValueChange callback.
 */
package de.fendazo.fendazo360.modules.registration.ui

internal class RegistrationFragmentRegistrationScreenClosure8x3x1(
    private val onValueChange: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        onValueChange(it)
    }
}
