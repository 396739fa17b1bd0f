/*
 * Builds an authenticated POST request that creates a reminder on the reminders endpoint, with
 * PostReminderResponse as the expected response type. The JSON body comes from
 * ReminderRequestData.serialize, and no path segments are set.
 */
package com.fendazo.sdk.modules.reminder.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import org.json.JSONObject

class PostReminderRequest(mBody: ReminderRequestData)
    : BaseHeartbeatsRequest<PostReminderResponse, EmptyResponseErrorCode>(EAccessTokenRequirement.INCLUDE_IN_REQUEST, PostReminderResponse::class.java) {
    companion object {
        private val tag = PostReminderRequest::class.java.simpleName
    }

    private val mRequestBody = mBody
    private val mRequestType = ERequestType.POST
    private val endpoint = "reminders"

    /**
     * The data is serialized again on each read of body, so changes made to the held
     * ReminderRequestData after construction still reach the request.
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
}
