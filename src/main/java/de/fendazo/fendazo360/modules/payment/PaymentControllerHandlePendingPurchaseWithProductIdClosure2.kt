/*
 * Wraps the controller's pending-purchase handling for one captured product id as a suspend
 * function value, run only when invoked.
 */
package de.fendazo.fendazo360.modules.payment

internal class PaymentControllerHandlePendingPurchaseWithProductIdClosure2(
    private val controller: PaymentController,
    private val productId: String
) : suspend () -> Unit {
    /**
     * Suspends within the caller's coroutine until the controller finishes.
     */
    override suspend operator fun invoke() {
        controller.handlePendingPurchaseWithProductId(productId)
    }
}
