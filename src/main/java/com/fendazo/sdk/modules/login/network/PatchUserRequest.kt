/*
 * Describes an authenticated PATCH of users/<id> whose body is the serialized
 * PatchUserRequestData. An optional access token is passed on to the base class, and the
 * unserialized data stays readable through requestData.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.login.network.models.EPatchUserResponseErrorCode
import com.fendazo.sdk.modules.login.network.models.PatchUserRequestData
import org.json.JSONObject

class PatchUserRequest(
    private val mBody: PatchUserRequestData,
    private val mUserId: String, accessToken: String? = null
) :
    BaseHeartbeatsRequest<PatchUserResponse, EPatchUserResponseErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST,
        PatchUserResponse::class.java,
        accessToken
    ) {

    companion object {
        private val logTag = PatchUserRequest::class.java.simpleName
    }

    override val requestType = ERequestType.PATCH
    override val path = "users"

    override val body: JSONObject?
        get() = mBody.serialize()

    val requestData get() = mBody

    init {
        // The user id becomes a path segment after users, giving users/<id>.
        pathSegments.add(mUserId)
    }
}
