/*
 * Describes an authenticated GET of one user with no body. The base path is users, and the id is
 * added as an extra path segment during construction, with GetUserResponse parsing the reply.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.login.network.models.EGetUserResponseErrorCode
import org.json.JSONObject

class GetUserRequest(private val mId: String) :
    BaseHeartbeatsRequest<GetUserResponse, EGetUserResponseErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST,
        GetUserResponse::class.java
    ) {

    companion object {
        private val logTag = GetUserRequest::class.java.simpleName
    }

    override val requestType = ERequestType.GET
    override val path = "users"

    override val body: JSONObject?
        get() = null


    init {
        // The id is added here in the constructor, after the base class has created pathSegments.
        pathSegments.add(mId)
    }
}
