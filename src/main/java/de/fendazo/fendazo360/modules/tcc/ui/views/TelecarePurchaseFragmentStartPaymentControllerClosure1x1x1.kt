/*
 * Forwards every PaymentEvent emitted to this collector to the fragment's handlePaymentEvent,
 * which shows prices, starts requests or shows alerts.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views

import de.fendazo.fendazo360.modules.payment.PaymentEvent
import kotlinx.coroutines.flow.FlowCollector

internal class TelecarePurchaseFragmentStartPaymentControllerClosure1x1x1(
    private val fragment: TelecarePurchaseFragment
) : FlowCollector<PaymentEvent> {
    override suspend fun emit(value: PaymentEvent) {
        fragment.handlePaymentEvent(value)
    }
}
