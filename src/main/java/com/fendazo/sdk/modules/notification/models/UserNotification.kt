/*
 * Builds a notification from a JSON object by reading its id, createdAt and type, then passing the
 * optional "data" object and the type to UserNotificationContent.fromJson to pick the content
 * variant. A missing field, an unparsable date or a deserializer exception is caught, logged at
 * info level and turned into null. An unknown type, or content that comes back null, yields null
 * with a warning log.
 */
package com.fendazo.sdk.modules.notification.models

import android.util.Log
import com.fendazo.sdk.core.extensions.parseDate
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import java.util.Date
import org.json.JSONObject

class UserNotification(
    val id: String,
    private val createdAt: Date,
    private val content: UserNotificationContent
) {
    fun getContent(): UserNotificationContent =
            content

    companion object : IJsonDeserializer<UserNotification> {
        override fun deserialize(rawData: JSONObject): UserNotification? {
            return try {
                val notificationId = rawData.getString("id")

                val dateStr = rawData.getString("createdAt")
                // checkNotNull throws IllegalStateException, which the catch below absorbs, so a
                // bad date yields null instead of a notification without a date.
                val createdAt = checkNotNull(dateStr.parseDate()) {
                    "Date from field 'createdAt' could not be parsed"
                }

                val type = rawData.getString("type")
                // get throws if "data" is absent, and "as?" turns a JSON null or non-object value
                // into null, which fromJson treats as missing payload.
                val data = rawData.get("data") as? JSONObject
                val content = UserNotificationContent.fromJson(data, type)
                if (content != null) {
                    UserNotification(
                        notificationId,
                        createdAt,
                        content
                    )
                } else {
                    Log.w("User Notification","Unable to parse UserNotification:\n${rawData.toString(2)}")
                    null
                }
            } catch (e: Exception) {
                HeartLog.instance.logInfo("""
                An error occurred parsing a user notification:
                (${e.message ?: "no error-message specified"})
                ${rawData.toString(1)}
                """)
                null
            }
        }
    }
}
