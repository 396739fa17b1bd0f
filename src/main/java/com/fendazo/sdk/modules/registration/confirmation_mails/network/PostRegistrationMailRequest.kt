/*
 * Builds the POST request that sends a RegistrationMailRequestData as JSON to the
 * confirmation-mails path, with the access token included. It names PostRegistrationMailResponse
 * as the class that reads the reply and ERegistrationMailErrorCode for its error codes.
 */
package com.fendazo.sdk.modules.registration.confirmation_mails.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.registration.confirmation_mails.network.models.ERegistrationMailErrorCode
import com.fendazo.sdk.modules.registration.confirmation_mails.network.models.RegistrationMailRequestData
import org.json.JSONObject

/**
 * Adds a new mail to the current user
 * The registration mail is then sent to the mail
 */
class PostRegistrationMailRequest(mBody: RegistrationMailRequestData) :
    BaseHeartbeatsRequest<PostRegistrationMailResponse, ERegistrationMailErrorCode>(
        accessTokenRequirement = EAccessTokenRequirement.INCLUDE_IN_REQUEST,
        responseClass = PostRegistrationMailResponse::class.java) {

	companion object {

        @Suppress("unused")
		private val logTag = PostRegistrationMailRequest::class.java.simpleName
	}

    // region parameters

    private val mRequestBody = mBody

    /**
     * The stored data is serialized again on every read, so each access yields a fresh JSONObject
     * holding the email.
     */
    override val body: JSONObject? get() {
        return mRequestBody.serialize()
    }

    private val mPath = "confirmation-mails"
    override val path: String get() {
        return mPath
    }

    private val mRequestType = ERequestType.POST
    override val requestType: ERequestType get() {
        return mRequestType
    }
    /**
     * Returns a constant true, whatever the request body.
     */
    override fun treatsEmptyAsError() = true

    // endregion
}
