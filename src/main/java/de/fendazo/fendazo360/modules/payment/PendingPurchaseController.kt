package de.fendazo.fendazo360.modules.payment

import android.content.Context

import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.fendazo.fendazo360.modules.payment.billing.BillingClientWrapper
import de.fendazo.fendazo360.modules.payment.billing.ConnectionResult
import de.fendazo.fendazo360.modules.payment.billing.QueryPurchasesResult
import de.fendazo.fendazo360.modules.payment.extensions.firstSku
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.payment.services.SubscriptionService

private class PendingPurchaseHandlerException(reason: Reason, purchase: Purchase) : Exception(
    "Handling pending purchase with token ${purchase.purchaseToken} failed. (Reason: ${reason.message})"
) {
    enum class Reason(val message: String) {
        SUBSCRIPTION_VALIDATION_ERROR("Validating subscription on backend failed."),
        CONSUMABLES_INVALID_PAYMENT("Consumables Purchase had result code INVALID_PAYMENT aft validation"),
    }
}

/**
 * Class to handle pending purchases
 */
class PendingPurchaseController(private val context: Context,
                                private val billingClient: BillingClientWrapper = BillingClientWrapper(context),
) {
    /**
     * Entry function to query all previous purchases
     */
    suspend fun verifyPendingPurchases() {
        if (billingClient.startConnection() != ConnectionResult.Success) return

        val queryPurchasesResponse = billingClient.queryPurchases()
        if (queryPurchasesResponse !is QueryPurchasesResult.Success) {
            return
        } else {
            // No purchases => nothing pending
            val purchases = queryPurchasesResponse.purchases
            if (purchases.isEmpty()) return

            handleAcknowledgedPurchases(purchases)
            handleConsumablePurchases(purchases)

            // If user is currently premium, don't provide him a 2. subscription
            handleSubscriptionPurchases(purchases)

            billingClient.endConnection()
        }
    }

    private suspend fun handleAcknowledgedPurchases(purchases: List<Purchase>) {
        purchases.filter { it.isAcknowledged }.forEach { purchase ->
            billingClient.consumePurchase(purchase)
        }
    }

    private suspend fun handleConsumablePurchases(purchases: List<Purchase>) {
        purchases.filter { !it.isAcknowledged && it.isConsumablePurchase() }.forEach { purchase ->
            // Try to verify pending consumable purchase with backend
            val validPayment = ConsumablesService.validateConsumable(
                purchase.firstSku,
                purchase.purchaseToken
            )

            if (validPayment) {
                // Consume purchase on Google's side, so that user can buy it again
                billingClient.consumePurchase(purchase)
            } else {
                reportPurchaseFailure(
                    reason = PendingPurchaseHandlerException.Reason.CONSUMABLES_INVALID_PAYMENT,
                    purchase = purchase
                )
            }
        }
    }

    private suspend fun handleSubscriptionPurchases(purchases: List<Purchase>) {
        // Don't handle subscription purchases aka restore premium state if user is already considered premium
        if (PremiumUtil.isPremium()) return

        val monthlyPurchase = purchases.firstOrNull { !it.isAcknowledged && it.firstSku == "com.fendazo.preventicusheartbeats.1month" }
        val yearlyPurchase = purchases.firstOrNull { !it.isAcknowledged && it.firstSku == "com.fendazo.preventicusheartbeats.1year" }

        // Prefer monthly subscription over the yearly one
        val subscriptionPurchase = monthlyPurchase ?: yearlyPurchase

        // If no new subscription was found, no need for further checks
        val pendingSubscription = subscriptionPurchase ?: return

        // Try to verify pending subscription purchase with backend
        val result = SubscriptionService.validatePayment(
            productId = pendingSubscription.firstSku,
            receipt = pendingSubscription.purchaseToken
        )

        if (result == SubscriptionService.SubscriptionValidationResult.SUCCESS) {
            // Finish the validated purchase on Google's side
            billingClient.consumePurchase(pendingSubscription)
        } else {
            reportPurchaseFailure(
                reason = PendingPurchaseHandlerException.Reason.SUBSCRIPTION_VALIDATION_ERROR,
                purchase = pendingSubscription
            )
        }
    }

    private fun reportPurchaseFailure(reason: PendingPurchaseHandlerException.Reason, purchase: Purchase) {
        FirebaseCrashlytics.getInstance().recordException(
            PendingPurchaseHandlerException(
                reason = reason,
                purchase = purchase,
            )
        )
    }
}
