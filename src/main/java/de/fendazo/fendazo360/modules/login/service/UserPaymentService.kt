/*
 * Fetches the user's payments through the heartbeats request handler and reduces the outcome to a
 * two-case Result. Only a successful request whose base result is SUCCESS yields the payment list.
 * An access-token error, no internet, or any other base result becomes Failure, and only that last
 * case is logged.
 */
package de.fendazo.fendazo360.modules.login.service

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.payment.models.UserPayment
import com.fendazo.sdk.modules.payment.network.GetUserPaymentsRequest
import com.fendazo.sdk.modules.payment.network.GetUserPaymentsResponse

import de.fendazo.fendazo360.core.extensions.app.HeartbeatsRequestHandlerResult
import de.fendazo.fendazo360.core.extensions.app.performRequest
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler

class UserPaymentService(
    private val requestHandler: HeartbeatsRequestHandler
) {

    suspend fun getUserPayments(currentApiVersion: String): Result {
        return when (val result = requestHandler.performRequest(GetUserPaymentsRequest(currentApiVersion))) {
            is HeartbeatsRequestHandlerResult.RequestSuccessful -> {
                // The response is cast to the concrete type, and any other type throws
                // ClassCastException.
                val response = result.response as GetUserPaymentsResponse
                when (response.baseResult) {
                    BaseResponse.EResult.SUCCESS -> Result.Success(response.payments)
                    // Having no internet counts as a failure and is not logged.
                    BaseResponse.EResult.NO_INTERNET -> Result.Failure
                    else -> {
                        HeartLog.logInfo("Getting UserPayments returned error: " + response.result)
                        Result.Failure
                    }
                }
            }
            HeartbeatsRequestHandlerResult.AccessTokenError -> Result.Failure
        }
    }

    /**
     * Failure is a singleton with no detail, so callers cannot tell its causes apart.
     */
    sealed class Result {
        data class Success(
            val userPayments: List<UserPayment>
        ) : Result()

        object Failure : Result()
    }
}
