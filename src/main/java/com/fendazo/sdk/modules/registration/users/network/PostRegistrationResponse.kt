/*
 * Turns the body of a registration reply into RegistrationResponseData, which callers read from
 * responseData after parsing succeeds; status errors are typed by the base class through
 * EPostUsersErrorCode.
 */
package com.fendazo.sdk.modules.registration.users.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.registration.users.network.models.EPostUsersErrorCode
import com.fendazo.sdk.modules.registration.users.network.models.RegistrationResponseData
import org.json.JSONObject

class PostRegistrationResponse :
    BaseResponse<EPostUsersErrorCode>(EPostUsersErrorCode::class.java) {

    var responseData: RegistrationResponseData? = null
        private set

    /**
     * Returns false and leaves responseData null when the body is missing or
     * RegistrationResponseData rejects it; returns true only after responseData has been set.
     */
    override fun parseBody(jsonObject: JSONObject?): Boolean {
        if (jsonObject == null) {
            HeartLog.logInfo("Couldn't deserialize data - no response body")
            return false
        }

        RegistrationResponseData.deserialize(jsonObject)?.let {
            responseData = it
        } ?: run {
            HeartLog.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }

        return true
    }

    override fun handleNotSuccess() {
        // nop
    }

    companion object {
        private val TAG: String = PostRegistrationResponse::class.java.simpleName
    }
}
