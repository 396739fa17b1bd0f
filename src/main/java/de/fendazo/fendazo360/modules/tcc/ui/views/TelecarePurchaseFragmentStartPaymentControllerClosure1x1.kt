/*
 * A suspending function object that, when invoked with a coroutine scope, subscribes to the
 * payment controller's event stream.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views

import de.fendazo.fendazo360.modules.payment.PaymentController

import kotlinx.coroutines.CoroutineScope

// Forwards every event of the payment controller to the fragment.
internal class TelecarePurchaseFragmentStartPaymentControllerClosure1x1(
    private val paymentController: PaymentController,
    private val fragment: TelecarePurchaseFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each event goes to a collector that wraps the fragment, and invoke stays suspended for
        // as long as collect runs.
        paymentController.events.collect(TelecarePurchaseFragmentStartPaymentControllerClosure1x1x1(fragment))
    }
}
