/*
 * Parses the logout reply, which carries no data, so success depends on the status alone.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class PostLogoutResponse
    : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    companion object {
        private val TAG = PostLogoutResponse::class.java.simpleName
    }

    override fun parseBody(json: JSONObject?): Boolean {
        // Both conditions must hold, so an empty 200, or a 204 with any JSON body, returns false.
        return json == null && statusCode == 204
    }

    override fun handleNotSuccess() {
        // NOOP
    }

}
