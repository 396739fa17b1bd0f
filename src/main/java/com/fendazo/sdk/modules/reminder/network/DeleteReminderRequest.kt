/*
 * Builds an authenticated DELETE request for one reminder, addressed by its id on the reminders
 * endpoint and sent with no body. The base class receives the access token requirement and
 * DeleteReminderResponse as the response type, while this class supplies the path, verb, body and
 * empty-response handling.
 */
package com.fendazo.sdk.modules.reminder.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class DeleteReminderRequest(
    mId: String
) : BaseHeartbeatsRequest<DeleteReminderResponse, EmptyResponseErrorCode>(
    EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    DeleteReminderResponse::class.java
) {
    companion object {
        private val tag = DeleteReminderRequest::class.java.simpleName
    }

    private val reminderId: String = mId
    private val mRequestType = ERequestType.DELETE
    private val endpoint = "reminders"

    init {
        // The id is the only path segment and is placed there once, at construction.
        pathSegments = arrayListOf(reminderId)
    }

    override val path: String get() {
        return endpoint
    }

    override val requestType: ERequestType get() {
        return mRequestType
    }

    override val body: JSONObject? get() {
        return null // DELETE requests don't have a body
    }

    override fun treatsEmptyAsError(): Boolean {
        return true // we expect a 200 OK (no body)
    }
}
