/*
 * Parses a user-update reply, which carries no data.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class PutUserResponse
    : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    companion object {
        private val TAG = PutUserResponse::class.java.simpleName
    }

    override fun parseBody(json: JSONObject?): Boolean {
        // Success needs an empty body with status 200, so a 204 or any JSON body returns false.
        return json == null && statusCode == 200
    }

    override fun handleNotSuccess() {
        // NOOP
    }

}
