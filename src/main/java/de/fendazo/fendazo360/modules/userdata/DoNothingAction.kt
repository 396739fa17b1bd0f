/*
 * Supplies a shared no-argument callback that runs without any effect.
 */
package de.fendazo.fendazo360.modules.userdata

internal object DoNothingAction : () -> Unit {
    override fun invoke() {
        // does nothing
    }
}
