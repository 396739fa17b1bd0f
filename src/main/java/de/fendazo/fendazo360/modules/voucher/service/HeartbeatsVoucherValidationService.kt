/*
 * Validates a voucher code by sending it as a registration validation request through
 * HeartbeatsRequestHandler, then suspends until the handler calls back. The callback's handling
 * result and response are mapped to one VoucherValidationService.Result, which resumes the
 * coroutine. The checks are ordered so that a missing response, no internet and an invalid partner
 * ID are classified before the response data is read.
 */
package de.fendazo.fendazo360.modules.voucher.service

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.modules.registration.registration_validation.network.PostRegistrationValidationRequest
import com.fendazo.sdk.modules.registration.registration_validation.network.models.EPostRegistrationValidationErrorCode
import com.fendazo.sdk.modules.registration.registration_validation.network.models.RegistrationValidationRequestData

import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class HeartbeatsVoucherValidationService : VoucherValidationService {

    /**
     * suspendCancellableCoroutine turns the callback-based handler into a suspend function; the
     * caller stays suspended until the handler's callback resumes it.
     */
    override suspend fun validateVoucher(voucher: String): VoucherValidationService.Result = suspendCancellableCoroutine { continuation ->
        val data = RegistrationValidationRequestData(voucher)
        val request = PostRegistrationValidationRequest(data)

        HeartbeatsRequestHandler.performRequest(request) { requestResult, response ->
            val result = when (requestResult) {
                is ERequestHandlingResult.SUCCESS -> {
                    if (response == null) {
                        VoucherValidationService.Result.UnexpectedError("Success but response null")
                    } else if (response.baseResult == BaseResponse.EResult.NO_INTERNET) {
                        VoucherValidationService.Result.NetworkError
                    } else if (response.result == EPostRegistrationValidationErrorCode.INVALID_PARTNER_ID) {
                        VoucherValidationService.Result.Invalid
                    } else if (response.responseData == null) {
                        VoucherValidationService.Result.UnexpectedError("Data is null.")
                    } else {
                        val policy = requireNotNull(response.responseData).requiredInputPolicy
                        VoucherValidationService.Result.Valid(policy)
                    }
                }
                is ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR -> {
                    VoucherValidationService.Result.UnexpectedError("Access token fetching error")
                }
                is ERequestHandlingResult.REQUEST_START_ERROR -> {
                    VoucherValidationService.Result.UnexpectedError("Request Start error")
                }
            }
            // Every branch of the when yields a Result, so each callback resumes the continuation
            // once with the mapped value.
            continuation.resume(result)
        }
    }

}
