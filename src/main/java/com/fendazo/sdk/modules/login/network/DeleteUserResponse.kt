/*
 * Judges a delete-user response by its status code alone, ignoring the body and adding no failure
 * handling.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseResponse
import org.json.JSONObject

class DeleteUserResponse : BaseResponse<DeleteUserErrorCode>(DeleteUserErrorCode::class.java) {
    override fun handleNotSuccess() {}

    override fun parseBody(responseBody: JSONObject?): Boolean {
        // For example, 204 yields true and 404 yields false.
        return statusCode in 200..299
    }
}
