/*
 * Wraps a no-argument callback as a function object whose invoke just forwards to onClick.
 */
package de.fendazo.fendazo360.modules.disclaimer.ui

internal class LegalsFragmentLegalCheckboxClosure1x1x1x1x1(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
