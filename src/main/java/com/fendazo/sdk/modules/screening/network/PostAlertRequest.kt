/*
 * Builds an authenticated POST that reports the user's choice on an alert, confirm or cancel. It
 * sends no body and carries the ids and the action as path segments. The reply is parsed by
 * PostAlertResponse, and the request opts into treating an empty reply as an error.
 */
package com.fendazo.sdk.modules.screening.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.network.models.ISerializableEnum
import org.json.JSONObject

class PostAlertRequest(private val mUserId: String, private val mAlertId: String, private val mAction: ERequestAction) : BaseHeartbeatsRequest<PostAlertResponse, EmptyResponseErrorCode>(EAccessTokenRequirement.INCLUDE_IN_REQUEST, PostAlertResponse::class.java) {

    override val path = "users"
    override val requestType = ERequestType.POST
    override val body: JSONObject? = null

    init {
        // For user u1, alert a7 and CONFIRM the segments are u1, alerts, a7, confirm, added after
        // the "users" path.
        pathSegments = arrayListOf(mUserId, "alerts", mAlertId, mAction.mSerializedName)
    }

    override fun treatsEmptyAsError(): Boolean {
        return true
    }

    enum class ERequestAction(override val mSerializedName: String) : ISerializableEnum {
        CONFIRM("confirm"),
        CANCEL("cancel");
    }

    companion object {
        private val TAG = PostAlertRequest::class.java.simpleName
    }
}
