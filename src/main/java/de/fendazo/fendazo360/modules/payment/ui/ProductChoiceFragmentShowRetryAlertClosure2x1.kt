package de.fendazo.fendazo360.modules.payment.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the given retry action inside a coroutine.
 */
internal class ProductChoiceFragmentShowRetryAlertClosure2x1(
    private val retryAction: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        retryAction()
    }
}
