/*
 * A no-argument function object whose invoke does nothing.
 */
package de.fendazo.fendazo360.modules.disclaimer.ui

internal object LegalsFragmentLegalsScreenClosure7 : () -> Unit {
    override fun invoke() {}
}
