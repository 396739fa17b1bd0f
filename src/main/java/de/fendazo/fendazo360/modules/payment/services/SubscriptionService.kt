/*
 * Loads and validates subscription payments against the server, and keeps the stored and in-memory
 * premium state in step with each answer. Loading reads the latest stored payment token, sends it,
 * and maps the outcome to ELoadDetailsResult through processLoadDetailsResult. Validation maps a
 * store product id to a subscription type, posts the payment data and suspends until the request
 * callback resumes it. Each accepted answer is written to DatabaseProvider, then to PremiumUtil,
 * then announced on the bus before the caller's completion runs. A rejected load is undone by
 * clearPaymentDetails.
 */
package de.fendazo.fendazo360.modules.payment.services

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.util.identity
import com.fendazo.sdk.modules.payment.models.ESubscriptionType
import com.fendazo.sdk.modules.payment.network.GetSubscriptionRequest
import com.fendazo.sdk.modules.payment.network.GetSubscriptionResponse
import com.fendazo.sdk.modules.payment.network.PostSubscriptionRequest
import com.fendazo.sdk.modules.payment.network.models.EPostSubscriptionErrorCode
import com.fendazo.sdk.modules.payment.network.models.SubscriptionRequestData
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.payment.events.subscription.CurrentPaymentLoadedEvent
import de.fendazo.fendazo360.modules.payment.events.subscription.SubscriptionPaymentAddedEvent
import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails
import de.fendazo.sharedbase.eventbus.BusProvider
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object SubscriptionService : ABaseService() {
    private val TAG = SubscriptionService::class.java.simpleName

    /**
     * Outcome of a details load. Request start and access token failures both become
     * INTERNAL_ERROR, and a rejected answer or one with no remaining time becomes
     * INVALID_PAYMENT_DATA.
     */
    enum class ELoadDetailsResult {
        SUCCESS,
        INVALID_PAYMENT_DATA,
        NO_INTERNET,
        SERVER_ERROR,
        INTERNAL_ERROR
    }

    fun startLoadPaymentDetails(completion: (ELoadDetailsResult) -> Unit): Boolean {
        // Without stored payment details carrying a token, no request is made, false is returned
        // and completion is never called.
        val paymentToken = DatabaseProvider.getLatestSubscriptionPaymentDetails()?.paymentToken ?: return false

        val request = GetSubscriptionRequest(paymentToken)
        HeartbeatsRequestHandler.performRequest(request) { result, response ->
            processLoadDetailsResult(result, response, completion)
        }
        return true
    }

    private fun processLoadDetailsResult(
            result: ERequestHandlingResult,
            response: GetSubscriptionResponse?,
            completion: (ELoadDetailsResult) -> Unit
    ) {
        when (result) {
            is ERequestHandlingResult.SUCCESS -> when (response!!.baseResult) {
                BaseResponse.EResult.SUCCESS -> {
                    val details = response.subscriptionData!!
                    // A zero or negative remaining time counts as no subscription. For example,
                    // remainingSeconds 0 clears the stored details instead of saving them.
                    if (details.remainingSeconds > 0) {
                        // The last argument stamps the load time in epoch milliseconds from the
                        // device clock.
                        val subscriptionPaymentDetails = SubscriptionPaymentDetails(
                                details.id,
                                details.type,
                                details.remainingSeconds.toLong(),
                                details.remainingRelativeDuration,
                                Date().time
                        )

                        // The database is written first, then the PremiumUtil copy, then the bus
                        // event, so CurrentPaymentLoadedEvent handlers find both already updated.
                        DatabaseProvider.updateSubscriptionPaymentDetails(subscriptionPaymentDetails)
                        PremiumUtil.getInstance().paymentDetails = subscriptionPaymentDetails
                        BusProvider.post(CurrentPaymentLoadedEvent(subscriptionPaymentDetails))
                        completion(ELoadDetailsResult.SUCCESS)
                    } else {
                        clearPaymentDetails()
                        completion(ELoadDetailsResult.INVALID_PAYMENT_DATA)
                    }
                }
                // Only a server rejection clears local data. NO_INTERNET and SERVER_ERROR leave
                // the stored subscription untouched.
                BaseResponse.EResult.NOT_SUCCESS -> {
                    clearPaymentDetails()
                    completion(ELoadDetailsResult.INVALID_PAYMENT_DATA)
                }
                BaseResponse.EResult.NO_INTERNET -> completion(ELoadDetailsResult.NO_INTERNET)
                BaseResponse.EResult.SERVER_ERROR -> completion(ELoadDetailsResult.SERVER_ERROR)
            }
            is ERequestHandlingResult.REQUEST_START_ERROR -> completion(ELoadDetailsResult.INTERNAL_ERROR)
            is ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR -> completion(ELoadDetailsResult.INTERNAL_ERROR)
        }.identity()
    }

    /**
     * Resets the in-memory details, ends the stored subscription and posts a
     * CurrentPaymentLoadedEvent with null, so listeners see no active payment.
     */
    fun clearPaymentDetails() {
        PremiumUtil.getInstance().paymentDetails = null
        DatabaseProvider.endSubscription()
        BusProvider.post(CurrentPaymentLoadedEvent(null))
    }

    enum class SubscriptionValidationResult {
        SUCCESS,
        VALIDATION_ERROR,
        ALREADY_REDEEMED
    }

    suspend fun validatePayment(productId: String, receipt: String): SubscriptionValidationResult {
        val data = buildValidationPayload(productId, receipt)
        // An unknown product id fails with VALIDATION_ERROR before any request is made, and the
        // payload built above then goes unused.
        val type = when (productId) {
            "com.fendazo.preventicusheartbeats.1month" -> ESubscriptionType.ONEMONTH
            "com.fendazo.preventicusheartbeats.1year" -> ESubscriptionType.ONEYEAR
            else -> return SubscriptionValidationResult.VALIDATION_ERROR
        }

        // Suspends until startValidatePayment calls its completion, then returns the result of
        // that call.
        return suspendCancellableCoroutine { continuation ->
            startValidatePayment(data, type) { result ->
                continuation.resume(result)
            }
        }
    }

    private fun startValidatePayment(paymentData: String, subscriptionType: ESubscriptionType, completion: (SubscriptionValidationResult) -> Unit) {
        val payload = SubscriptionRequestData(paymentData, subscriptionType)
        val request = PostSubscriptionRequest(payload)
        HeartbeatsRequestHandler.performRequest(request) { handlingResult, response ->
            val data = response?.subscriptionData
            // A handling failure and a response without subscription data both go to the
            // error-code mapping. There, a missing response counts as VALIDATION_ERROR.
            if (handlingResult != ERequestHandlingResult.SUCCESS || data == null) {
                when (response?.result) {
                    null,
                    EPostSubscriptionErrorCode.INVALID_PAMENT_DATA,
                    EPostSubscriptionErrorCode.EXPIRED -> completion(SubscriptionValidationResult.VALIDATION_ERROR)
                    EPostSubscriptionErrorCode.PAYMENT_ALREADY_REDEEMED -> completion(SubscriptionValidationResult.ALREADY_REDEEMED)
                }
                return@performRequest
            }

            val subscriptionPaymentDetails = SubscriptionPaymentDetails(
                    data.id,
                    data.type,
                    data.remainingSeconds.toLong(),
                    data.remainingRelativeDuration,
                    Date().time
            )
            DatabaseProvider.updateSubscriptionPaymentDetails(subscriptionPaymentDetails)
            PremiumUtil.getInstance().paymentDetails = subscriptionPaymentDetails
            // Posts SubscriptionPaymentAddedEvent here, whereas a details load posts
            // CurrentPaymentLoadedEvent.
            BusProvider.post(SubscriptionPaymentAddedEvent(subscriptionPaymentDetails))

            completion(SubscriptionValidationResult.SUCCESS)
        }
    }
}
