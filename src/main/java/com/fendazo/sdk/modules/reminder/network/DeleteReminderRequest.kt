package com.fendazo.sdk.modules.reminder.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

internal class DeleteReminderRequest(
    mId: String
) : BaseHeartbeatsRequest<DeleteReminderResponse, EmptyResponseErrorCode>(
    EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    DeleteReminderResponse::class.java
) {
    companion object {
        private val tag = DeleteReminderRequest::class.java.simpleName
    }

    private val reminderId: String = mId
    private val requestType = ERequestType.DELETE
    private val endpoint = "reminders"

    init {
        pathSegments = arrayListOf(reminderId)
    }

    override fun getPath(): String {
        return endpoint
    }

    override fun getRequestType(): ERequestType {
        return requestType
    }

    override fun getBody(): JSONObject? {
        return null // DELETE requests don't have a body
    }

    override fun treatsEmptyAsError(): Boolean {
        return true // we expect a 200 OK (no body)
    }
}
