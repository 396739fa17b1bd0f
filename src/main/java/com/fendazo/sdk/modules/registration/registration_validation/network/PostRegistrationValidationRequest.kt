package com.fendazo.sdk.modules.registration.registration_validation.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.registration.registration_validation.network.models.EPostRegistrationValidationErrorCode
import com.fendazo.sdk.modules.registration.registration_validation.network.models.RegistrationValidationRequestData
import org.json.JSONObject

/**
 * Validates whether a specified partnerId is valid
 * The response body contains the required [EInputPolicy]
 */
internal class PostRegistrationValidationRequest(mBody: RegistrationValidationRequestData) :
    BaseHeartbeatsRequest<PostRegistrationValidationResponse, EPostRegistrationValidationErrorCode>(
        accessTokenRequirement = EAccessTokenRequirement.INCLUDE_IN_REQUEST_IF_AVAILABLE,
        responseClazz = PostRegistrationValidationResponse::class.java
    ) {

    companion object {

        @Suppress("unused")
        private val logTag = PostRegistrationValidationRequest::class.java.simpleName
    }

    // region parameters

    private val body = mBody

    override fun getBody(): JSONObject? {
        return body.serialize()
    }

    private val path = "registration-validation"
    override fun getPath(): String {
        return path
    }

    private val requestType = ERequestType.POST
    override fun getRequestType(): ERequestType {
        return requestType
    }

    // endregion

}
