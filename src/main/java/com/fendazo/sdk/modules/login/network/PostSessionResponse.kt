/*
 * Parses a session reply into SessionInfo, exposed through sessionInfo; error replies get no extra
 * handling because handleNotSuccess does nothing.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.login.network.models.EPostSessionResponseErrorCode
import com.fendazo.sdk.modules.user.models.SessionInfo
import org.json.JSONObject

class PostSessionResponse
    : BaseResponse<EPostSessionResponseErrorCode>(EPostSessionResponseErrorCode::class.java) {

    companion object {
        private val TAG = PostSessionResponse::class.java.simpleName
    }

    // Null until parseBody succeeds, so read it only after a successful parse.
    var sessionInfo: SessionInfo? = null
        private set

    override fun parseBody(json: JSONObject?): Boolean {
        // Two failure cases return false and leave sessionInfo unset: no body at all, or a body
        // that SessionInfo.deserialize rejects by returning null.
        if (json == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - no response body")
            return false
        }

        val responseData = SessionInfo.deserialize(json)
        if (responseData == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }

        sessionInfo = responseData
        return true
    }

    override fun handleNotSuccess() {
        // NOOP
    }

}
