/*
 * Describes the registration call as a POST to v2/users that includes the access token and has its
 * reply parsed into PostRegistrationResponse, with failures typed as EPostUsersErrorCode.
 */
package com.fendazo.sdk.modules.registration.users.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.registration.users.network.models.EPostUsersErrorCode
import com.fendazo.sdk.modules.registration.users.network.models.RegistrationRequestData
import org.json.JSONObject

class PostRegistrationRequest(val mBody: RegistrationRequestData) :
    BaseHeartbeatsRequest<PostRegistrationResponse, EPostUsersErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST, PostRegistrationResponse::class.java
    ) {

    private val mRequestType: ERequestType = ERequestType.POST
    private val mPath: String = "v2/users"

    /**
     * Computed on every read rather than stored, so each access serializes mBody into a new
     * JSONObject.
     */
    override val body: JSONObject? get() = mBody.serialize()
    override val path: String get() = mPath
    override val requestType: ERequestType get() = mRequestType

    companion object {
        private val TAG = PostRegistrationRequest::class.java.simpleName
    }

}
