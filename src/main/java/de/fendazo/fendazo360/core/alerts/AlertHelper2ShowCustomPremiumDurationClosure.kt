/*
 * Singleton `() -> Unit` callback whose invocation has no effect.
 */
package de.fendazo.fendazo360.core.alerts

@Suppress("ClassName")
internal object AlertHelper2ShowCustomPremiumDurationClosure: () -> Unit {

    override fun invoke() = doNothing()

    private fun doNothing() {}
}
