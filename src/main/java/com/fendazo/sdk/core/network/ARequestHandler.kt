/*
 * Runs requests and recovers from authorization problems. performRequest starts a BaseRequest and
 * sends each response on: a 401 goes to the subclass's onUnauthorizedResponse, and any other
 * status goes to completion with SUCCESS. If the request could not start because no access token
 * is set, the subclass is asked for session info through requestSessionInfo. That info is stored
 * in Heart.sessionInfo and the request is tried again.
 */
package com.fendazo.sdk.core.network

import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.models.ERequestStartError
import com.fendazo.sdk.core.network.models.ISerializableEnum
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.user.models.SessionInfo

abstract class ARequestHandler {
    companion object {
        private val TAG = ARequestHandler::class.java.simpleName
    }

    abstract fun requestSessionInfo(completion: (SessionInfo?, String?) -> Unit)

    /**
     * requestSessionInfo must pass a non-null error whenever it passes null session info, because
     * the error is force-unwrapped in the failure branch.
     */
    fun fetchAndSaveSessionInfo(completion: (success: Boolean, error: ERequestHandlingResult?) -> Unit) {
        requestSessionInfo { sessionInfo , error ->
            when {
                sessionInfo != null -> {
                    Heart.sessionInfo = sessionInfo
                    completion(true, null)
                }
                else -> completion(false, ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR(error!!))
            }

        }
    }

    fun <RESPONSE_TYPE : BaseResponse<ERROR_CODE>, ERROR_CODE> performRequest(request: BaseRequest<RESPONSE_TYPE, ERROR_CODE>,
                                                                              completion: (ERequestHandlingResult, RESPONSE_TYPE?) -> Unit)
            where ERROR_CODE : Enum<ERROR_CODE>, ERROR_CODE : ISerializableEnum{
        // a null start error means the request was sent and the callback will be called
        when (request.execute { response ->
            if (response.statusCode == 401) {
                onUnauthorizedResponse(request, response, completion)
            } else {
                completion(ERequestHandlingResult.SUCCESS, response)
            }
        } ?: return) {
            // A successful fetch calls performRequest again from the start, so the preconditions
            // are checked again against the newly stored session state.
            ERequestStartError.ACCESS_TOKEN_IS_NOT_SET -> {
                fetchAndSaveSessionInfo { success, error ->
                    if (success) performRequest(request, completion)
                    else completion(error!!, null)
                }
            }

            // Missing rhythm data has no recovery path here, so the start error is passed straight
            // to completion with a null response.
            ERequestStartError.MISSING_RHYTHM_DATA -> completion(ERequestHandlingResult.REQUEST_START_ERROR(ERequestStartError.MISSING_RHYTHM_DATA), null)
        }.exhaustive
    }

    abstract fun <RESPONSE_TYPE : BaseResponse<ERROR_CODE>, ERROR_CODE> onUnauthorizedResponse(request: BaseRequest<RESPONSE_TYPE, ERROR_CODE>,
                                                                                           response: RESPONSE_TYPE,
                                                                                           completion: (ERequestHandlingResult, RESPONSE_TYPE?) -> Unit)
            where ERROR_CODE : Enum<ERROR_CODE>, ERROR_CODE : ISerializableEnum

}
