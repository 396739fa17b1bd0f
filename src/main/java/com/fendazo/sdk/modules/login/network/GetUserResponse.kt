/*
 * Parses a user-lookup reply into UserResponseData. A missing body, or one that does not
 * deserialize, is logged with its own message and reported as failure, and userData stays null in
 * either case. Unsuccessful replies get no extra handling.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.login.network.models.EGetUserResponseErrorCode
import com.fendazo.sdk.modules.login.network.models.UserResponseData
import org.json.JSONObject

class GetUserResponse : BaseResponse<EGetUserResponseErrorCode>(EGetUserResponseErrorCode::class.java) {

    companion object {
        private val logTag = GetUserResponse::class.java.simpleName
    }

    var userData: UserResponseData? = null
        private set

    override fun parseBody(responseBody: JSONObject?): Boolean {
        if (responseBody == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - no response body")
            return false
        }
        requireNotNull(responseBody)
        val uUserData = UserResponseData.deserialize(responseBody)

        if (null == uUserData) {
            HeartLog.instance.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }

        // userData is assigned only after deserialization succeeds, so a failed parse never
        // replaces it.
        userData = uUserData

        return true
    }

    override fun handleNotSuccess() {
        /* nop */
    }
}
