/*
 * Holds the parsed reply to the anonymous-user POST. parseBody turns the JSON body into
 * PostAnonymousResponseData and keeps it in responseData. It returns false, leaving responseData
 * null, when the body is missing or lacks the expected fields. handleNotSuccess does nothing, so a
 * failed request only leaves that field unset.
 */
package com.fendazo.sdk.modules.anonymous_user.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.anonymous_user.network.models.PostAnonymousResponseData
import org.json.JSONObject

class PostAnonymousResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {
    /**
     * Set only by parseBody, and only after a successful deserialize.
     */
    var responseData: PostAnonymousResponseData? = null
        private set

    override fun parseBody(body: JSONObject?): Boolean {
        if (body == null) {
            HeartLog.logInfo("Couldn't deserialize data - no response body")
            return false
        }
        val data: PostAnonymousResponseData = PostAnonymousResponseData.Companion.deserialize(body) ?: run {
            HeartLog.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }
        responseData = data
        return true
    }

    override fun handleNotSuccess() {}

    companion object {
        private val tag: String = PostAnonymousResponse::class.java.simpleName
    }
}
