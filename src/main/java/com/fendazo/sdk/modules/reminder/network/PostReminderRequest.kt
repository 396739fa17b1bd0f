package com.fendazo.sdk.modules.reminder.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import org.json.JSONObject

internal class PostReminderRequest(mBody: ReminderRequestData)
    : BaseHeartbeatsRequest<PostReminderResponse, EmptyResponseErrorCode>(EAccessTokenRequirement.INCLUDE_IN_REQUEST, PostReminderResponse::class.java) {
    companion object {
        private val tag = PostReminderRequest::class.java.simpleName
    }

    private val body = mBody
    private val requestType = ERequestType.POST
    private val endpoint = "reminders"

    override fun getBody(): JSONObject? {
        return body.serialize()
    }

    override fun getPath(): String {
        return endpoint
    }

    override fun getRequestType(): ERequestType {
        return requestType
    }
}
