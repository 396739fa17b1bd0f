/*
 * Base for requests that carry authorization headers and encrypted bodies. checkPreconditions
 * refuses a request that needs a token when neither the constructor's token nor Heart.sessionToken
 * is set, and returns ACCESS_TOKEN_IS_NOT_SET, which the request handler answers by fetching
 * session info and retrying. Headers are the base headers merged with those RequestUtil builds for
 * Heart.baseUrl. Request and response bodies both pass through CryptoService with
 * Heart.encryptionKey.
 */
package com.fendazo.sdk.core.network

import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.models.ERequestStartError
import com.fendazo.sdk.core.network.models.ISerializableEnum
import com.fendazo.sdk.core.network.util.RequestUtil
import com.fendazo.sdk.core.security.CryptoService
import com.fendazo.sdk.core.util.HeartLog
import java.net.URL

abstract class BaseHeartbeatsRequest<RESPONSE_TYPE : BaseResponse<RESULT_TYPE>, RESULT_TYPE>(
    private val accessTokenRequirement: EAccessTokenRequirement,
    responseClass: Class<RESPONSE_TYPE>,
    private val accessToken: String? = null,
): BaseRequest<RESPONSE_TYPE, RESULT_TYPE>(responseClass) where RESULT_TYPE : Enum<RESULT_TYPE>, RESULT_TYPE : ISerializableEnum {
    companion object {
        private val TAG = BaseHeartbeatsRequest::class.java.simpleName
    }


    override fun checkPreconditions(log: Boolean): ERequestStartError? {
        // Requests whose requirement is anything other than INCLUDE_IN_REQUEST skip the token
        // check and always start.
        if (accessTokenRequirement != EAccessTokenRequirement.INCLUDE_IN_REQUEST) return null

        return if (accessToken == null && Heart.sessionToken == null) {
            if (log) HeartLog.logError("$path: session token is not set, can't perform request")
            ERequestStartError.ACCESS_TOKEN_IS_NOT_SET
        } else null
    }

    override fun buildHeaders(): MutableMap<String, String> {
        val headers = super.buildHeaders()
        val baseURL = URL(Heart.baseUrl)
        val authHeaders = RequestUtil.buildHeaders(accessTokenRequirement, baseURL, accessToken)
        // putAll lets an auth header replace a base header that has the same name.
        headers.putAll(authHeaders)
        return headers
    }

    override fun transformRequestBody(body: String): String {
        val bytes = body.toByteArray()
        val encryptedBytes = CryptoService.encrypt(bytes, Heart.encryptionKey)
        return String(encryptedBytes!!)
    }

    override fun transformResponseBody(body: String?): String? {
        body?.toByteArray()?.let { bodyBytes ->
            return CryptoService.decrypt(bodyBytes, Heart.encryptionKey)?.let { String(it) }
        }

        // Reached when the body is null, and the same null is returned from above when decrypt
        // gives null.
        return null
    }
}
