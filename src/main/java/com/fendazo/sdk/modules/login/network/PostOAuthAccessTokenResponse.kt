/*
 * Turns a token reply into OAuthAccessTokenResponseData or an error code. parseBody fills data
 * when the body deserializes, and parseErrorResponse adds status-based codes when the base parse
 * yields none.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.login.network.models.EPostOAuthAccessTokenResponseErrorCode
import com.fendazo.sdk.modules.login.network.models.OAuthAccessTokenResponseData
import org.json.JSONObject

class PostOAuthAccessTokenResponse
    : BaseResponse<EPostOAuthAccessTokenResponseErrorCode>(EPostOAuthAccessTokenResponseErrorCode::class.java) {

    companion object {
        private val TAG = PostOAuthAccessTokenResponse::class.java.simpleName
    }

    // Stays null until parseBody succeeds, and only this class can set it.
    var data: OAuthAccessTokenResponseData? = null
        private set

    override fun parseErrorResponse() {
        super.parseErrorResponse()

        // A code already set by the base parse wins over the status mapping below.
        if (result != null) return

        // For example, a 401 with no recognized code becomes INVALID_LOGIN and a 429 becomes
        // TOO_MANY_AUTHENTICATION_FAILURES, while any other status leaves result null.
        when (statusCode) {
            401 -> {
                baseResult = EResult.NOT_SUCCESS
                result = EPostOAuthAccessTokenResponseErrorCode.INVALID_LOGIN
            }
            429 -> {
                baseResult = EResult.NOT_SUCCESS
                result = EPostOAuthAccessTokenResponseErrorCode.TOO_MANY_AUTHENTICATION_FAILURES
            }
            else -> {}
        }
    }

    override fun parseBody(json: JSONObject?): Boolean {
        // A missing or undeserializable body returns false and leaves data null.
        if (json == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - no response body")
            return false
        }

        val responseData = OAuthAccessTokenResponseData.deserialize(json)
        if (responseData == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }

        data = responseData
        return true    }

    override fun handleNotSuccess() {
        // NOOP
    }

}
