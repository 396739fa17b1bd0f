/*
 * Builds an authenticated PUT request that updates one reminder. The reminder id goes into
 * pathSegments under the reminders endpoint, and the serialized ReminderRequestData forms the
 * body. PutReminderResponse is the expected response type, and empty responses are flagged through
 * treatsEmptyAsError.
 */
package com.fendazo.sdk.modules.reminder.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import org.json.JSONObject

class PutReminderRequest(
    mBody: ReminderRequestData,
    mId: String
) : BaseHeartbeatsRequest<PutReminderResponse, EmptyResponseErrorCode>(
    EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    PutReminderResponse::class.java
) {
    companion object {
        private val tag = PutReminderRequest::class.java.simpleName
    }

    private val mRequestBody = mBody
    private val reminderId: String = mId
    private val mRequestType = ERequestType.PUT
    private val endpoint = "reminders"

    init {
        // Set once at construction, the id is the single path segment.
        pathSegments = arrayListOf(reminderId)
    }

    /**
     * The body is serialized again on each read, so it reflects the data object's current fields.
     */
    override val body: JSONObject? get() {
        return mRequestBody.serialize()
    }

    override val path: String get() {
        return endpoint
    }

    override val requestType: ERequestType get() {
        return mRequestType
    }

    override fun treatsEmptyAsError(): Boolean {
        return true // we expect a 200 OK (no mRequestBody)
    }
}
