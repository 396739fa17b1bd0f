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
internal class PostRegistrationMailRequest(mBody: RegistrationMailRequestData) :
    BaseHeartbeatsRequest<PostRegistrationMailResponse, ERegistrationMailErrorCode>(
        accessTokenRequirement = EAccessTokenRequirement.INCLUDE_IN_REQUEST,
        responseClazz = PostRegistrationMailResponse::class.java) {

	companion object {

        @Suppress("unused")
		private val logTag = PostRegistrationMailRequest::class.java.simpleName
	}

    // region parameters

    private val body = mBody

    override fun getBody(): JSONObject? {
        return body.serialize()
    }

    private val path = "confirmation-mails"
    override fun getPath(): String {
        return path
    }

    private val requestType = ERequestType.POST
    override fun getRequestType(): ERequestType {
        return requestType
    }
    override val treatsEmptyAsError = true

    // endregion
}
