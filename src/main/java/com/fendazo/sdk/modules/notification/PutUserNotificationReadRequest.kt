/*
 * Describes a PUT that marks one notification as read for a user, sent with the access token and
 * an empty body; its reply goes to PutUserNotificationReadResponse.
 */
package com.fendazo.sdk.modules.notification

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class PutUserNotificationReadRequest(userId: String, notificationId: String) : BaseHeartbeatsRequest<PutUserNotificationReadResponse, EmptyResponseErrorCode>(
    EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    PutUserNotificationReadResponse::class.java
) {

    /**
     * Both ids are inserted unescaped, so user "u1" and notification "n9" give
     * "users/u1/notifications/n9/read".
     */
    override val path = "users/$userId/notifications/$notificationId/read"

    override val requestType = ERequestType.PUT

    /**
     * Returns true, as the clicked and subscription requests also do.
     */
    override fun treatsEmptyAsError() = true

    override val body: JSONObject
        get() = JSONObject()

}
