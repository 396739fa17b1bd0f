/*
 * A suspending function object that, when invoked with a coroutine scope, asks the payment
 * controller to connect and returns once that call finishes.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views

import de.fendazo.fendazo360.modules.payment.PaymentController

import kotlinx.coroutines.CoroutineScope

internal class TelecarePurchaseFragmentStartPaymentControllerClosure1x2(
    private val paymentController: PaymentController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        paymentController.connect()
    }
}
