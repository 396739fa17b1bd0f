/*
 * Binds a controller and a billing-library Purchase into a suspend function value that validates
 * that purchase as a subscription.
 */
package de.fendazo.fendazo360.modules.payment

import com.android.billingclient.api.Purchase

internal class PaymentControllerValidateSubscriptionPurchaseClosure2(
    private val controller: PaymentController,
    private val purchase: Purchase
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        controller.validateSubscriptionPurchase(purchase)
    }
}
