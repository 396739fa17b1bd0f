/*
 * A function object taking a checkbox state that ignores it and does nothing.
 */
package de.fendazo.fendazo360.modules.disclaimer.ui

internal object LegalsFragmentLegalsScreenClosure3 : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {}
}
