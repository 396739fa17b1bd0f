/*
 * Holds one reminder's settings and converts them to and from JSON using the same key names. The
 * settings are the id, name, enabled flag, time of day, notification target and a flag for each
 * weekday. serialize builds the body for PostReminderRequest and PutReminderRequest, and the
 * companion's deserialize rebuilds an instance from JSON, turning any failure into null.
 */
package com.fendazo.sdk.modules.reminder.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.core.util.getStringOrNull
import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection
import org.json.JSONObject

open class ReminderRequestData(
        id: String,
        name: String,
        enabled: Boolean,
        hour: Int,
        minute: Int,
        notificationRedirection: ENotificationRedirection,
        setOnMonday: Boolean,
        setOnTuesday: Boolean,
        setOnWednesday: Boolean,
        setOnThursday: Boolean,
        setOnFriday: Boolean,
        setOnSaturday: Boolean,
        setOnSunday: Boolean
) : IJsonSerializable {
    companion object : IJsonDeserializer<ReminderRequestData> {
        private val tag: String = ReminderRequestData::class.java.simpleName

        /**
         * A missing or wrongly typed required key throws. A notificationRedirection value that
         * getSerializedEnum cannot match yields null, so the !! throws. The catch below logs
         * either case and returns null rather than a partial object.
         */
        override fun deserialize(rawData: JSONObject): ReminderRequestData? {
            return try {
                ReminderRequestData(
                    rawData.getString("id"),
                    rawData.getStringOrNull("name") ?: "",
                    rawData.getBoolean("enabled"),
                    rawData.getInt("hour"),
                    rawData.getInt("minute"),
                    rawData.getSerializedEnum("notificationRedirection", ENotificationRedirection::class.java)!!,
                    rawData.getBoolean("setOnMonday"),
                    rawData.getBoolean("setOnTuesday"),
                    rawData.getBoolean("setOnWednesday"),
                    rawData.getBoolean("setOnThursday"),
                    rawData.getBoolean("setOnFriday"),
                    rawData.getBoolean("setOnSaturday"),
                    rawData.getBoolean("setOnSunday")
                )
            } catch (e: Exception) {
                HeartLog.logInfo("Couldn't deserialize ${ReminderRequestData::class.java}")
                HeartLog.logThrowable(e)
                null
            }
        }
    }

    var id: String = id
    var name: String = name
    var enabled: Boolean = enabled
    /**
     * hour and minute are stored and sent exactly as given, with no range check.
     */
    var hour: Int = hour
    var minute: Int = minute
    /**
     * Unlike the other fields, this one cannot be reassigned after construction.
     */
    val notificationRedirection: ENotificationRedirection = notificationRedirection
    var setOnMonday: Boolean = setOnMonday
    var setOnTuesday: Boolean = setOnTuesday
    var setOnWednesday: Boolean = setOnWednesday
    var setOnThursday: Boolean = setOnThursday
    var setOnFriday: Boolean = setOnFriday
    var setOnSaturday: Boolean = setOnSaturday
    var setOnSunday: Boolean = setOnSunday

    override fun serialize(): JSONObject {
        val json = JSONObject()
        json.put("id", id)
        // An empty name is left out of the JSON, and deserialize maps the absent key back to an
        // empty string, so an empty name survives a round trip.
        if (name.isNotEmpty()) {
            json.put("name", name)
        }
        json.put("enabled", enabled)
        json.put("hour", hour)
        json.put("minute", minute)
        // Writes the enum's serialized string, for example "reportList" for REPORTLIST, rather
        // than the constant name.
        json.put("notificationRedirection", notificationRedirection.mSerializedName)
        json.put("setOnMonday", setOnMonday)
        json.put("setOnTuesday", setOnTuesday)
        json.put("setOnWednesday", setOnWednesday)
        json.put("setOnThursday", setOnThursday)
        json.put("setOnFriday", setOnFriday)
        json.put("setOnSaturday", setOnSaturday)
        json.put("setOnSunday", setOnSunday)
        return json
    }
}
