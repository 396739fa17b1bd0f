/*
 * Runs the restore-purchases action as a suspending function and hands it to the fragment's
 * payment controller.
 */
package de.fendazo.fendazo360.modules.payment.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Tries to restore a previously bought subscription.
 */
internal class ProductChoiceFragmentSetupProductChoiceViewListenerOnRestorePurchasesClickedClosure1x1(
    private val fragment: ProductChoiceFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; only the fragment held since construction matters.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.paymentController
            .tryRestoreSubscriptionPurchase()
    }
}
