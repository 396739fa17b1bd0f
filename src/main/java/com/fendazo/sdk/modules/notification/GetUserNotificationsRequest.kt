/*
 * Describes a GET for one user's notifications, sent with the access token, whose reply is parsed
 * by GetUserNotificationResponse.
 */
package com.fendazo.sdk.modules.notification

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class GetUserNotificationsRequest(userId : String) : BaseHeartbeatsRequest<GetUserNotificationResponse, EmptyResponseErrorCode>(
    EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    GetUserNotificationResponse::class.java
) {

    /**
     * userId is inserted unescaped, so "u1" gives "users/u1/notifications".
     */
    override val path = "users/$userId/notifications"

    override val requestType = ERequestType.GET

    /**
     * A new empty object is built on each access.
     */
    override val body: JSONObject
        get() = JSONObject()

}
