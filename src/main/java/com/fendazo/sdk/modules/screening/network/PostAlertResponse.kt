/*
 * Reads the reply to an alert action. It counts the reply a success only when the status is 200
 * and the body is absent or an empty object.
 */
package com.fendazo.sdk.modules.screening.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class PostAlertResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    override fun parseBody(obj: JSONObject?): Boolean {
        // A 200 reply with any field in its body, or a 204 reply with no body, both return false.
        return (obj == null || obj.length() <= 0) && statusCode == 200
    }

    override fun handleNotSuccess() {
        // do nothing
    }

    companion object {
        private val TAG = PostAlertResponse::class.java.simpleName
    }
}
