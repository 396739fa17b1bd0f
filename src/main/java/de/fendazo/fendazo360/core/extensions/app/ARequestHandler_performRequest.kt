package de.fendazo.fendazo360.core.extensions.app

import com.fendazo.sdk.core.network.ARequestHandler
import com.fendazo.sdk.core.network.BaseRequest
import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.network.models.ISerializableEnum
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

sealed class HeartbeatsRequestHandlerResult {
    data class RequestSuccessful(val response: BaseResponse<*>) : HeartbeatsRequestHandlerResult()
    object AccessTokenError : HeartbeatsRequestHandlerResult()
}

/** Performs [request] with a valid session; suspends until the response is there. */
suspend fun <RESPONSE_TYPE : BaseResponse<ERROR_CODE>, ERROR_CODE> ARequestHandler.performRequest(
    request: BaseRequest<RESPONSE_TYPE, ERROR_CODE>
): HeartbeatsRequestHandlerResult where ERROR_CODE : Enum<ERROR_CODE>, ERROR_CODE : ISerializableEnum = suspendCoroutine { cont ->
    performRequest(request) { result, response ->
        cont.resume(
            if (result == ERequestHandlingResult.SUCCESS && response != null) HeartbeatsRequestHandlerResult.RequestSuccessful(response)
            else HeartbeatsRequestHandlerResult.AccessTokenError
        )
    }
}
