/*
 * Builds the POST request that sends a partner id to the registration-validation path, naming
 * PostRegistrationValidationResponse to read its reply and EPostRegistrationValidationErrorCode
 * for its errors. The access token requirement is INCLUDE_IN_REQUEST_IF_AVAILABLE, unlike the
 * confirmation-mail request, which uses INCLUDE_IN_REQUEST.
 */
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
class PostRegistrationValidationRequest(mBody: RegistrationValidationRequestData) :
    BaseHeartbeatsRequest<PostRegistrationValidationResponse, EPostRegistrationValidationErrorCode>(
        accessTokenRequirement = EAccessTokenRequirement.INCLUDE_IN_REQUEST_IF_AVAILABLE,
        responseClass = PostRegistrationValidationResponse::class.java
    ) {

    companion object {

        @Suppress("unused")
        private val logTag = PostRegistrationValidationRequest::class.java.simpleName
    }

    // region parameters

    private val mRequestBody = mBody

    /**
     * The body is serialized again on each read, giving a new JSONObject with the partnerId key.
     */
    override val body: JSONObject? get() {
        return mRequestBody.serialize()
    }

    private val mPath = "registration-validation"
    override val path: String get() {
        return mPath
    }

    /**
     * Unlike PostRegistrationMailRequest, this class does not override treatsEmptyAsError, so the
     * base class default applies.
     */
    private val mRequestType = ERequestType.POST
    override val requestType: ERequestType get() {
        return mRequestType
    }

    // endregion

}
