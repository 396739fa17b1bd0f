/*
 * Holds one archived event record (its key, when it last fired and whether its tag is blocked
 * forever) and converts it to and from JSON. The key is required, while the two optional fields
 * are written only when set and read back with getLongOrNull and getBooleanOrNull. A null from
 * either helper leaves that field unset.
 */
package com.fendazo.sdk.core.util.eventhighway

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getBooleanOrNull
import com.fendazo.sdk.core.util.getLongOrNull
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class EventArchiveFile (val key: String, var lastFireDate: Date? = null, var eventTagIsBlockedForever: Boolean? = null):
    IJsonSerializable {
    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val json = JSONObject()
        json.put(keyName, key)
        // Null fields are left out of the JSON instead of being written as JSON null.
        lastFireDate?.let {
            // Stored as epoch milliseconds from Date.time, and deserialize rebuilds the Date from
            // that same long, e.g. 0 becomes the epoch itself.
            json.put(lastFireDateKey, it.time)
        }
        eventTagIsBlockedForever?.let {
            json.put(blockedForeverKey, it)
        }
        return json
    }

    companion object : IJsonDeserializer<EventArchiveFile> {
        private val TAG = EventArchiveFile::class.java.simpleName!!

        private const val KEY_NAME = "key"
        private const val LAST_FIRE_DATE_KEY = "lastFireDate"
        private const val BLOCKED_FOREVER_KEY = "eventTagIsBlockedForever"

        val keyName get() = KEY_NAME
        val blockedForeverKey get() = BLOCKED_FOREVER_KEY
        val lastFireDateKey get() = LAST_FIRE_DATE_KEY

        override fun deserialize(rawData: JSONObject): EventArchiveFile? {
            return try {
                // getString throws when the key is missing, and the catch turns that into a logged
                // null result.
                EventArchiveFile(
                    key = rawData.getString(keyName),
                    lastFireDate = rawData.getLongOrNull(lastFireDateKey)?.let { Date(it) },
                    eventTagIsBlockedForever = rawData.getBooleanOrNull(blockedForeverKey)
                )
            } catch (exc: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${EventArchiveFile::class.java}")
                HeartLog.logThrowable(exc)
                null
            }
        }
    }
}
