/*
 * Binds a controller and a billing-library Purchase into a suspend function value that validates
 * that purchase as a consumable.
 */
package de.fendazo.fendazo360.modules.payment

import com.android.billingclient.api.Purchase

internal class PaymentControllerValidateConsumablePurchaseClosure2(
    private val controller: PaymentController,
    private val purchase: Purchase
) : suspend () -> Unit {
    /**
     * Each invocation validates the same captured purchase again.
     */
    override suspend operator fun invoke() {
        controller.validateConsumablePurchase(purchase)
    }
}
