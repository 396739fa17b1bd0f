/*
 * Describes a logout call: a POST to the "logout" path with no body, sending the access token only
 * when one is available, with the reply parsed into PostLogoutResponse.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class PostLogoutRequest : BaseHeartbeatsRequest<PostLogoutResponse, EmptyResponseErrorCode>(EAccessTokenRequirement.INCLUDE_IN_REQUEST_IF_AVAILABLE, PostLogoutResponse::class.java) {

    companion object {
        private val TAG = PostLogoutRequest::class.java.simpleName
    }

    override val requestType: ERequestType
        get() = ERequestType.POST

    override val path: String
        get() = "logout"

    override val body: JSONObject?
        get() = null

    /**
     * Overrides the base hook to return true, since the expected logout reply has no body (see
     * PostLogoutResponse.parseBody).
     */
    override fun treatsEmptyAsError(): Boolean {
        return true
    }

}
