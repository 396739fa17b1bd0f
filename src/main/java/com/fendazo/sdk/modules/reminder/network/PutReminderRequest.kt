package com.fendazo.sdk.modules.reminder.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import org.json.JSONObject

internal class PutReminderRequest(
    mBody: ReminderRequestData,
    mId: String
) : BaseHeartbeatsRequest<PutReminderResponse, EmptyResponseErrorCode>(
    EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    PutReminderResponse::class.java
) {
    companion object {
        private val tag = PutReminderRequest::class.java.simpleName
    }

    private val body = mBody
    private val reminderId: String = mId
    private val requestType = ERequestType.PUT
    private val endpoint = "reminders"

    init {
        pathSegments = arrayListOf(reminderId)
    }

    override fun getBody(): JSONObject? {
        return body.serialize()
    }

    override fun getPath(): String {
        return endpoint
    }

    override fun getRequestType(): ERequestType {
        return requestType
    }

    override fun treatsEmptyAsError(): Boolean {
        return true // we expect a 200 OK (no body)
    }
}
