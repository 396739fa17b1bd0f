/*
 * Interprets the reply to the confirmation-mail POST, whose error codes are mapped through
 * ERegistrationMailErrorCode.
 */
package com.fendazo.sdk.modules.registration.confirmation_mails.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.modules.registration.confirmation_mails.network.models.ERegistrationMailErrorCode
import org.json.JSONObject
import java.net.HttpURLConnection

class PostRegistrationMailResponse :
    BaseResponse<ERegistrationMailErrorCode>(ERegistrationMailErrorCode::class.java) {

    companion object {

        @Suppress("unused")
        private val logTag: String = PostRegistrationMailResponse::class.java.simpleName
    }

    /**
     * Counts as parsed only when no body arrived and the status is 200, so a 204 with no body, or
     * a 200 with any JSON, returns false.
     */
    override fun parseBody(body: JSONObject?): Boolean {
        // this call has an empty body
        return body == null && statusCode == HttpURLConnection.HTTP_OK
    }

    override fun handleNotSuccess() {
    }


}
