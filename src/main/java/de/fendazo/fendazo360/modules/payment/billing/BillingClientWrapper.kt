/*
 * Wraps the Play Billing BillingClient as suspend functions that return typed results. Each query,
 * consume and connection call turns its async callback into a resumed coroutine and maps the
 * response code to a result case. In all of these, the codes in retryableResponseCodes give
 * NetworkFailure. The purchase flow works differently: the client reports its outcome to
 * onPurchasesUpdated, which queues a result in resultChannel, and launchBillingFlow suspends on
 * that channel. The other calls rely on a connection opened by startConnection and closed by
 * endConnection.
 */
package de.fendazo.fendazo360.modules.payment.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Service disconnection, timeout and unavailability. The query, consume and connection methods
 * turn these into NetworkFailure, while onPurchasesUpdated turns them into Canceled.
 */
val retryableResponseCodes = listOf(
    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
    BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
)

class BillingClientWrapper(
    context: Context
) : PurchasesUpdatedListener {

    // Registers this wrapper as the purchases listener, so every purchase update from this client
    // reaches onPurchasesUpdated.
    private val client = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    // Unlimited capacity means trySend never fails for lack of room; results wait in arrival order
    // until launchBillingFlow receives them.
    private val resultChannel = Channel<BillingFlowResult>(Channel.UNLIMITED)

    /**
     * The method {@link BillingClient#consumeAsync} can consume only one purchase at a time.
     */
    suspend fun consumePurchase(purchase: Purchase): ConsumePurchaseResult {
        // Resumes once, from consumeAsync's callback. OK returns the token that the callback
        // reports, ITEM_NOT_OWNED has its own case, and unlisted codes give an
        // UnknownBillingResult tagged with the operation name.
        return suspendCancellableCoroutine {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            client.consumeAsync(consumeParams) { result, purchaseToken ->
                val code = result.responseCode

                val consumePurchaseResult = when {
                    code == BillingClient.BillingResponseCode.OK -> ConsumePurchaseResult.Success(purchaseToken)
                    code == BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> ConsumePurchaseResult.ItemNotOwned
                    code in retryableResponseCodes -> NetworkFailure
                    else -> UnknownBillingResult("Consume Purchase", result)
                }

                it.resume(consumePurchaseResult)
            }
        }
    }

    /**
     * Stop all connection with the billing api.
     */
    fun endConnection() {
        client.endConnection()
    }

    suspend fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails
    ): BillingFlowResult {

        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        val responseCode = client.launchBillingFlow(activity, flowParams).responseCode

        // Suspends until resultChannel holds a result, then takes the oldest one queued by
        // onPurchasesUpdated.
        return resultChannel.receive()

    }

    /**
     * Called whenever purchases are updated.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {

        val code = result.responseCode

        // OK requires a non-null list, and checkNotNull throws IllegalStateException inside this
        // callback otherwise. USER_CANCELED and the retryable codes both map to Canceled.
        val billingResult = when {
            code == BillingClient.BillingResponseCode.OK -> {
                checkNotNull(purchases) {
                    "Purchase Result OK, but List of purchases null."
                }
                BillingFlowResult.Success(purchases)
            }
            code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> BillingFlowResult.ItemAlreadyOwned
            code == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> BillingFlowResult.ItemUnavailable
            code == BillingClient.BillingResponseCode.USER_CANCELED -> BillingFlowResult.Canceled
            code in retryableResponseCodes -> BillingFlowResult.Canceled
            else -> UnknownBillingResult(
                "Launch Billing Flow",
                result
            )
        }

        // With the unlimited channel, trySend neither suspends nor fails for capacity.
        resultChannel.trySend(billingResult)
    }

    suspend fun queryInAppPurchaseHistory(): QueryPurchaseHistoryResult {
        // Queries the INAPP purchase history; OK with a null list throws IllegalStateException.
        return suspendCancellableCoroutine {
            client.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { result, purchases ->
                val code = result.responseCode

                val queryPurchasesResult = when {
                    code == BillingClient.BillingResponseCode.OK -> {
                        checkNotNull(purchases) { "Query History OK but List null" }
                        QueryPurchaseHistoryResult.Success(purchases)
                    }
                    code in retryableResponseCodes -> NetworkFailure
                    else -> UnknownBillingResult(
                        "Query Purchase History",
                        result
                    )
                }

                it.resume(queryPurchasesResult)
            }
        }
    }

    suspend fun queryPurchases(): QueryPurchasesResult {
        return suspendCancellableCoroutine {
            // Queries INAPP purchases owned now; on OK the list is passed on as given, without a
            // null check.
            client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->

                val code = result.responseCode

                val queryPurchasesResult = when {
                    code == BillingClient.BillingResponseCode.OK -> {
                        QueryPurchasesResult.Success(purchases)
                    }
                    code in retryableResponseCodes -> {
                        NetworkFailure
                    }
                    else -> UnknownBillingResult(
                        "Query Purchases",
                        result
                    )
                }

                it.resume(queryPurchasesResult)
            }
        }
    }

    suspend fun querySkuDetails(skuList: List<String>): QuerySkuDetailsResult {
        return suspendCancellableCoroutine {

            // Builds one INAPP request covering every id in skuList.
            val params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skuList)
                .build()

            client.querySkuDetailsAsync(params) { result, skuDetails ->

                val code = result.responseCode

                // requireNotNull throws IllegalArgumentException if OK arrives with a null list;
                // ITEM_UNAVAILABLE has its own case.
                val querySkuDetailsResult = when {
                    code == BillingClient.BillingResponseCode.OK -> {
                        requireNotNull(skuDetails) { "Query Sku Details OK but List null" }
                        QuerySkuDetailsResult.Success(skuDetails)
                    }
                    code == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> QuerySkuDetailsResult.ItemUnavailable
                    code in retryableResponseCodes -> NetworkFailure
                    else -> UnknownBillingResult("Query Sku Details", result)
                }

                it.resume(querySkuDetailsResult)
            }
        }
    }

    suspend fun startConnection(): ConnectionResult {

        // The listener can fire more than once, for example a disconnect after setup finished.
        // Each callback checks isActive, so the continuation is resumed at most once, because a
        // second resume throws; after cancellation both callbacks do nothing.
        return suspendCancellableCoroutine { continuationDispatcher ->

            client.startConnection(
                object : BillingClientStateListener {

                    // A disconnect before setup finishes gives NetworkFailure. Later disconnects
                    // are ignored here, so reconnecting takes a new startConnection call.
                    override fun onBillingServiceDisconnected() {
                        if (continuationDispatcher.isActive) {
                            continuationDispatcher.resume(NetworkFailure)
                        }
                    }

                    override fun onBillingSetupFinished(result: BillingResult) {

                        if (!continuationDispatcher.isActive) {
                            return
                        }

                        // OK gives Success, the retryable codes give NetworkFailure, and anything
                        // else gives an UnknownBillingResult labelled "Start Connection".
                        val code = result.responseCode
                        val connectionResult = when {
                            code == BillingClient.BillingResponseCode.OK -> ConnectionResult.Success
                            code in retryableResponseCodes -> NetworkFailure
                            else -> {
                                val message = "Start Connection"
                                UnknownBillingResult(message, result)
                            }
                        }

                        continuationDispatcher.resume(connectionResult)
                    }

                })
        }
    }

}
