/*
 * Turns the reply to a user-notifications request into a list of UserNotification objects.
 * parseBody takes the "notifications" array from the body and hands it to parseNotifications,
 * which converts each element. The result is stored in a private backing field that callers read
 * through notifications.
 */
package com.fendazo.sdk.modules.notification

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.notification.models.UserNotification
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GetUserNotificationResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    /** @return The notifications that were returned or otherwise an empty list **/
    private var _notifications: List<UserNotification> = emptyList()
    /**
     * Stays an empty list until parseBody finds a JSON array.
     */
    val notifications: List<UserNotification> get() = _notifications

    @Throws(JSONException::class)
    override fun parseBody(jsonObject: JSONObject?): Boolean {
        if (jsonObject == null) {
            return false
        }
        // A missing key throws JSONException, which is logged here instead of propagating; the
        // type check below then rejects any value that is not a JSONArray.
        val maybeNotifications: Any? = try {
            jsonObject["notifications"]
        } catch (e: JSONException) {
            HeartLog.logThrowable(e)
        }
        if (maybeNotifications !is JSONArray) {
            return false
        }
        _notifications = parseNotifications(maybeNotifications)
        return true
    }

    @Throws(JSONException::class)
    private fun parseNotifications(
        jsonArray: JSONArray
    ): List<UserNotification> {
        val notifications: MutableList<UserNotification> = mutableListOf()
        for (i in 0 until jsonArray.length()) {
            // A non-object element throws JSONException out of parseBody, while elements that
            // deserialize returns null for are skipped, so [valid, invalid] yields a single
            // notification.
            val notificationJson = jsonArray.getJSONObject(i)
            val notification: UserNotification? = UserNotification.deserialize(notificationJson)
            if (notification != null) {
                notifications += notification
            }
        }
        return notifications
    }

    /**
     * A failed reply needs no cleanup, since notifications stays empty.
     */
    override fun handleNotSuccess() {}

}
