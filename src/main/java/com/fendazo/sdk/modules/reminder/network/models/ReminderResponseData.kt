/*
 * Holds the id that a reminder POST reply returns.
 */
package com.fendazo.sdk.modules.reminder.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

class ReminderResponseData(mId: String) {
    companion object : IJsonDeserializer<ReminderResponseData> {
        private val tag: String = ReminderResponseData::class.java.simpleName

        /**
         * Reads only the id key and ignores all others. A missing id is caught, logged and
         * returned as null, which PostReminderResponse treats as a failed parse.
         */
        override fun deserialize(rawData: JSONObject): ReminderResponseData? {
            return try {
                ReminderResponseData(rawData.getString("id"))
            } catch (e: Exception) {
                HeartLog.logInfo("Couldn't deserialize ${ReminderResponseData::class.java}")
                HeartLog.logThrowable(e)
                null
            }
        }
    }

    val id: String = mId
}
