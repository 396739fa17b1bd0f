/*
 * Parses the reply to a reminder POST into a ReminderResponseData that holds the created
 * reminder's id.
 */
package com.fendazo.sdk.modules.reminder.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.reminder.network.models.ReminderResponseData
import org.json.JSONObject

class PostReminderResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {
    companion object {
        private val tag: String = PostReminderResponse::class.java.simpleName
    }

    /**
     * Callers can read this, but only parseBody writes it.
     */
    var responseData: ReminderResponseData? = null
        private set

    /**
     * Returns false and leaves responseData null when the body is missing or
     * ReminderResponseData.deserialize rejects it, for example when the id key is absent. Only a
     * successfully parsed body sets responseData and returns true.
     */
    override fun parseBody(body: JSONObject?): Boolean {
        if (body == null) {
            HeartLog.logInfo("Couldn't deserialize data - no response body")
            return false
        }

        val postReminderResponse = ReminderResponseData.deserialize(body)
        if (postReminderResponse == null) {
            HeartLog.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }

        responseData = postReminderResponse
        return true
    }

    override fun handleNotSuccess() {
        // no special handling for this endpoint
    }
}
