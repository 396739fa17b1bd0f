/*
 * Wraps a billing client and turns each of its results into a PaymentEvent emitted on one shared
 * flow, which the UI reads through events. connect leads straight into the product query, which
 * ends in ProductsReceived or an error event. launchBillingFlow sends the resulting purchase to
 * server validation: subscriptions go through SubscriptionService and consumables through
 * ConsumablesService. A validated purchase is tracked if it is a subscription, announced, then
 * consumed. tryRestoreSubscriptionPurchase checks the purchase history against the same
 * subscription validation. Network failures emit OperationFailed holding an object built from this
 * controller and the call's arguments, while unknown billing results are sent to Crashlytics.
 */
package de.fendazo.fendazo360.modules.payment

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import de.fendazo.fendazo360.modules.payment.PaymentEvent.OperationFailed
import de.fendazo.fendazo360.modules.payment.PaymentEvent.ProductsReceived
import de.fendazo.fendazo360.modules.payment.PaymentEvent.PurchaseCanceled
import de.fendazo.fendazo360.modules.payment.PaymentEvent.PurchaseSuccessful
import de.fendazo.fendazo360.modules.payment.PaymentEvent.RestorePurchaseFailed
import de.fendazo.fendazo360.modules.payment.PaymentEvent.RestorePurchaseSuccessful
import de.fendazo.fendazo360.modules.payment.PaymentEvent.UnknownError
import de.fendazo.fendazo360.modules.payment.billing.BillingClientWrapper
import de.fendazo.fendazo360.modules.payment.billing.BillingFlowResult
import de.fendazo.fendazo360.modules.payment.billing.ConnectionResult
import de.fendazo.fendazo360.modules.payment.billing.NetworkFailure
import de.fendazo.fendazo360.modules.payment.billing.QueryPurchaseHistoryResult
import de.fendazo.fendazo360.modules.payment.billing.QueryPurchasesResult
import de.fendazo.fendazo360.modules.payment.billing.QuerySkuDetailsResult
import de.fendazo.fendazo360.modules.payment.billing.UnknownBillingResult
import de.fendazo.fendazo360.modules.payment.extensions.firstSku
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.payment.services.SubscriptionService
import de.fendazo.fendazo360.modules.payment.services.SubscriptionService.SubscriptionValidationResult.ALREADY_REDEEMED
import de.fendazo.fendazo360.modules.payment.services.SubscriptionService.SubscriptionValidationResult.SUCCESS
import de.fendazo.fendazo360.modules.payment.services.SubscriptionService.SubscriptionValidationResult.VALIDATION_ERROR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PaymentController(private val context: Context) {

    private val billingClient = BillingClientWrapper(context)
    /**
     * Built with default arguments, so it has no replay and no buffer: emit suspends until every
     * current collector takes the event, and events sent while nobody collects are lost.
     */
    private val eventFlow = MutableSharedFlow<PaymentEvent>()

    /**
     * Consumes the purchase through the wrapper; both callers call it only after
     * PurchaseSuccessful has been emitted, so consumption waits until collectors have received
     * that event.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        billingClient.consumePurchase(purchase)
    }

    private suspend fun emitEvent(event: PaymentEvent) {
        eventFlow.emit(event)
    }

    /**
     * Records a non-thrown IllegalStateException carrying the message, then emits the generic
     * UnknownError event.
     */
    private suspend fun reportUnknownError(error: String) {
        FirebaseCrashlytics.getInstance().recordException(IllegalStateException(error))
        emitEvent(UnknownError)
    }

    /**
     * Looks through the purchases the client currently reports for one whose first SKU equals
     * productId and validates it. If none matches, it reports an unknown error instead.
     */
    internal suspend fun handlePendingPurchaseWithProductId(productId: String) {
        when (val result = billingClient.queryPurchases()) {
            is QueryPurchasesResult.Success -> {
                val purchase = result.purchases.firstOrNull { it.firstSku == productId }
                if (purchase != null) {
                    validatePurchase(purchase)
                } else {
                    reportUnknownError("Pending Purchase with id $productId could not be validated")
                }
            }
            // The failure event holds this controller and the product ID.
            NetworkFailure -> emitEvent(OperationFailed(PaymentControllerHandlePendingPurchaseWithProductIdClosure2(this, productId)))
            is UnknownBillingResult -> handleUnknownBillingResult(result)
        }

    }

    /**
     * Prefers the yearly subscription and falls back to the monthly one. Only the first record for
     * each SKU is checked. Example: a yearly record that fails validation and a monthly record
     * that passes still emit RestorePurchaseSuccessful.
     */
    private suspend fun handlePurchaseHistory(records: List<PurchaseHistoryRecord>) {
        var subscription = records.firstOrNull { it.firstSku == "com.fendazo.preventicusheartbeats.1year" }
        if (subscription != null) {
            if (validatePurchaseHistoryRecord(subscription)) {
                emitEvent(RestorePurchaseSuccessful)
                return
            }
        }

        subscription = records.firstOrNull { it.firstSku == "com.fendazo.preventicusheartbeats.1month" }
        if (subscription == null) {
            emitEvent(RestorePurchaseFailed)
            return
        }

        if (validatePurchaseHistoryRecord(subscription)) {
            emitEvent(RestorePurchaseSuccessful)
        } else {
            emitEvent(RestorePurchaseFailed)
        }

    }

    /**
     * The exception message carries the operation identifier, response code and debug message of
     * the result.
     */
    private suspend fun handleUnknownBillingResult(unknownBillingResult: UnknownBillingResult) {
        FirebaseCrashlytics.getInstance().recordException(UnknownBillingResultException(unknownBillingResult))
        emitEvent(UnknownError)
    }

    /**
     * trackOneMonth fires on every purchase, and the renewal event fires only once the preference
     * flag is set. Example: the first purchase tracks one month and sets the flag; the second
     * tracks one month plus a renewal.
     */
    private fun trackMonthlySubscription(productDetails: SkuDetails) {
        EventTracker.trackOneMonth(context, productDetails)
        if (SharedPrefsUtil.isOneMonthBought()) {
            EventTracker.trackOneMonthRenewal(productDetails, context)
        } else {
            SharedPrefsUtil.setOneMonthBought(true)
        }
    }

    /**
     * Fetches SkuDetails for the subscription IDs because the tracker needs them. Any failed query
     * or missing SKU skips tracking silently, so the purchase flow continues either way.
     */
    private suspend fun trackSubscriptionEvent(purchase: Purchase) {
        val skuQueryResult = billingClient.querySkuDetails(subscriptionProductIds)
        if (skuQueryResult is QuerySkuDetailsResult.Success) {
            val productDetails = skuQueryResult.products.firstOrNull { it.sku == purchase.firstSku }
                ?: return

            // SKUs other than these two are not tracked.
            when (purchase.firstSku) {
                "com.fendazo.preventicusheartbeats.1month" -> trackMonthlySubscription(productDetails)
                "com.fendazo.preventicusheartbeats.1year" -> trackYearlySubscription(productDetails)
            }
        }
    }

    private fun trackYearlySubscription(productDetails: SkuDetails) {
        EventTracker.trackOneYear(context, productDetails)
        if (SharedPrefsUtil.isOneYearBought()) {
            EventTracker.trackOneYearRenewal(productDetails, context)
        } else {
            SharedPrefsUtil.setOneYearBought(true)
        }
    }

    /**
     * On failure the purchase is not consumed, and OperationFailed holds this controller and the
     * purchase.
     */
    internal suspend fun validateConsumablePurchase(purchase: Purchase) {
        val validationResult = ConsumablesService.validateConsumable(purchase.firstSku, purchase.purchaseToken)
        if (validationResult) {
            emitEvent(PurchaseSuccessful)
            acknowledgePurchase(purchase)
        } else {
            emitEvent(OperationFailed(PaymentControllerValidateConsumablePurchaseClosure2(this, purchase)))
        }
    }

    /**
     * Dispatches on the first SKU, and the subscription list is checked first, so an ID found in
     * both lists is handled as a subscription. SKUs in neither list produce no event.
     */
    private suspend fun validatePurchase(purchase: Purchase) {
        val sku = purchase.firstSku
        when {
            subscriptionProductIds.contains(sku) -> validateSubscriptionPurchase(purchase)
            consumableProductIds.contains(sku) -> validateConsumablePurchase(purchase)
            else -> {
                // other products are ignored
            }
        }
    }

    /**
     * Only SUCCESS counts as restored; VALIDATION_ERROR, ALREADY_REDEEMED and any other result all
     * give false.
     */
    private suspend fun validatePurchaseHistoryRecord(record: PurchaseHistoryRecord): Boolean {
        val validationResult = SubscriptionService.validatePayment(record.firstSku, record.purchaseToken)
        return (validationResult == SUCCESS)
    }

    /**
     * Tracking runs before the success event, and consumption runs last. An ALREADY_REDEEMED
     * purchase emits UnknownError and is never consumed.
     */
    internal suspend fun validateSubscriptionPurchase(purchase: Purchase) {
        when (SubscriptionService.validatePayment(purchase.firstSku, purchase.purchaseToken)) {
            SUCCESS -> {
                trackSubscriptionEvent(purchase)
                emitEvent(PurchaseSuccessful)
                acknowledgePurchase(purchase)
            }
            VALIDATION_ERROR -> emitEvent(OperationFailed(PaymentControllerValidateSubscriptionPurchaseClosure2(this, purchase)))
            ALREADY_REDEEMED -> emitEvent(UnknownError)
            else -> {
                // other results are ignored
            }
        }
    }

    /**
     * A successful connection goes straight on to the product query.
     */
    suspend fun connect() {
        when (val result = billingClient.startConnection()) {
            ConnectionResult.Success -> queryAllAvailableProducts()
            NetworkFailure -> emitEvent(OperationFailed(PaymentControllerConnectClosure2(this)))
            is UnknownBillingResult -> handleUnknownBillingResult(result)
        }
    }

    /**
     * Read-only view of eventFlow, so callers cannot emit.
     */
    val events: SharedFlow<PaymentEvent>
        get() = eventFlow.asSharedFlow()

    suspend fun launchBillingFlow(activity: Activity, product: Product) {
        // Only the launch runs on the main dispatcher, because the Play Billing flow is started
        // from the activity's UI thread. The result is handled back in the caller's context.
        when (val result = withContext(Dispatchers.Main) {
            billingClient.launchBillingFlow(activity, product.skuDetails)
        }) {
            is BillingFlowResult.Success -> validatePurchase(result.purchases.first())
            // An owned item is looked up among existing purchases and validated, so an earlier
            // purchase that was never consumed is completed.
            BillingFlowResult.ItemAlreadyOwned -> handlePendingPurchaseWithProductId(product.sku)
            BillingFlowResult.ItemUnavailable -> reportUnknownError("Launch Billing Flow returned ItemUnavailable for ${product.sku}")
            BillingFlowResult.Canceled -> emitEvent(PurchaseCanceled)
            is UnknownBillingResult -> handleUnknownBillingResult(result)
        }
    }

    suspend fun queryAllAvailableProducts() {
        // Subscriptions and consumables are requested in one query, and each returned SkuDetails
        // is wrapped in a Product in the order it was returned.
        val skuList = subscriptionProductIds + consumableProductIds
        when (val result = billingClient.querySkuDetails(skuList)) {
            is QuerySkuDetailsResult.Success -> emitEvent(ProductsReceived(result.products.map { Product(it) }))
            QuerySkuDetailsResult.ItemUnavailable -> reportUnknownError("Query Products returned ItemUnavailable")
            NetworkFailure -> emitEvent(OperationFailed(PaymentControllerQueryAllAvailableProductsClosure2(this)))
            is UnknownBillingResult -> handleUnknownBillingResult(result)
        }

    }

    /**
     * Not suspending, so it can be called from lifecycle callbacks.
     */
    fun disconnect() {
        billingClient.endConnection()
    }

    /**
     * Unlike the other operations, an unknown result here emits RestorePurchaseFailed and is not
     * recorded in Crashlytics.
     */
    suspend fun tryRestoreSubscriptionPurchase() {
        when (val historyResult = billingClient.queryInAppPurchaseHistory()) {
            is QueryPurchaseHistoryResult.Success -> handlePurchaseHistory(historyResult.purchaseHistory)
            NetworkFailure -> emitEvent(OperationFailed(PaymentControllerTryRestoreSubscriptionPurchaseClosure2(this)))
            is UnknownBillingResult -> emitEvent(RestorePurchaseFailed)
        }
    }

    /**
     * trimIndent strips the shared indentation and the blank first and last lines, so the message
     * has three flush-left lines.
     */
    private class UnknownBillingResultException(unknownBillingResult: UnknownBillingResult) : Exception(
        """
            Billing Client returned an unknown result for operation ${unknownBillingResult.operationIdentifier}
            Response Code: ${unknownBillingResult.billingResult.responseCode}
            Debug Message: ${unknownBillingResult.billingResult.debugMessage}
        """.trimIndent()
    )

}
