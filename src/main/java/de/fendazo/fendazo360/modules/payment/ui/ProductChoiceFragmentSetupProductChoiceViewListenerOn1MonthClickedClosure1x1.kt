package de.fendazo.fendazo360.modules.payment.ui

import de.fendazo.fendazo360.modules.payment.Product
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the purchase of the given product from the product choice screen.
 */
internal class ProductChoiceFragmentSetupProductChoiceViewListenerOn1MonthClickedClosure1x1(
    private val fragment: ProductChoiceFragment,
    private val product: Product
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.paymentController
            .launchBillingFlow(fragment.requireActivity(), product)
    }
}
