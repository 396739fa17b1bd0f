/*
 * Builds a user update: a PUT to "users" with the user id added as a path segment, a body from
 * PutUserRequestData, and the given access token required in the request.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.login.network.models.PutUserRequestData
import org.json.JSONObject

class PutUserRequest(private val requestData: PutUserRequestData, val userId: String, accessToken: String?)
    : BaseHeartbeatsRequest<PutUserResponse, EmptyResponseErrorCode>(EAccessTokenRequirement.INCLUDE_IN_REQUEST, PutUserResponse::class.java, accessToken) {

    companion object {
        private val TAG = PutUserRequest::class.java.simpleName
    }

    override val requestType: ERequestType
        get() = ERequestType.PUT

    override val path: String
        get() = "users"

    override val body: JSONObject?
        get() = requestData.serialize()

    init {
        // Runs after the base constructor, so pathSegments already exists; for userId "42" the
        // segments gain "42" after the "users" path.
        pathSegments.add(userId)
    }

    override fun treatsEmptyAsError(): Boolean {
        return true
    }

}
