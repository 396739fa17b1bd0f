/*
 * Builds the token request: a POST to "oauth/token" whose body is the serialized
 * OAuthAccessTokenRequestData, with the reply parsed into PostOAuthAccessTokenResponse.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.login.network.models.EPostOAuthAccessTokenResponseErrorCode
import com.fendazo.sdk.modules.login.network.models.OAuthAccessTokenRequestData
import org.json.JSONObject

class PostOAuthAccessTokenRequest(
    val requestData: OAuthAccessTokenRequestData,
    includeAccessToken: Boolean = false)
    : BaseHeartbeatsRequest<PostOAuthAccessTokenResponse, EPostOAuthAccessTokenResponseErrorCode>(if (includeAccessToken) EAccessTokenRequirement.INCLUDE_IN_REQUEST_IF_AVAILABLE else EAccessTokenRequirement.DONT_INCLUDE, PostOAuthAccessTokenResponse::class.java) {

    companion object {
        private val TAG = PostOAuthAccessTokenRequest::class.java.simpleName
    }

    override val requestType: ERequestType
        get() = ERequestType.POST

    override val path: String
        get() = "oauth/token"

    /**
     * Serializes requestData again on each read rather than caching the JSON.
     */
    override val body: JSONObject?
        get() = requestData.serialize()

}
