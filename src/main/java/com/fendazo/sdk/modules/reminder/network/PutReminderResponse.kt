/*
 * Judges a reminder PUT reply without parsing any content.
 */
package com.fendazo.sdk.modules.reminder.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class PutReminderResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {
    companion object {
        private val tag: String = PutReminderResponse::class.java.simpleName
    }

    override fun parseBody(body: JSONObject?): Boolean {
        // True only for status 200 with no body. A 200 that carries any JSON, even an empty
        // object, returns false.
        return body == null && statusCode == 200
    }

    override fun handleNotSuccess() {
        // no special handling for this endpoint
    }
}
