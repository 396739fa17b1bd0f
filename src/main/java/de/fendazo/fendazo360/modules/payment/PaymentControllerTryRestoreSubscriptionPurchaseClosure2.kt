/*
 * Packages the controller's subscription-restore call as a suspend function value that runs only
 * when invoked.
 */
package de.fendazo.fendazo360.modules.payment

internal class PaymentControllerTryRestoreSubscriptionPurchaseClosure2(private val controller: PaymentController) : suspend () -> Unit {
    override suspend operator fun invoke() {
        controller.tryRestoreSubscriptionPurchase()
    }
}
