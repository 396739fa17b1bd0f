/*
 * Holds a sharing's name, remaining seconds, detail text, id and active flag, read from and
 * written to JSON. Every field is required on read: a missing key or a value of the wrong type
 * throws inside deserialize, which logs the error and returns null. The property isActive maps to
 * the JSON key "active" in both directions.
 */
package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

class SharingsResponseData(

    val name: String,

    val remainingSeconds: Int,

    val detailedInformation: String,

    val id: String,

    val isActive: Boolean

) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        put("name", name)
        put("remainingSeconds", remainingSeconds)
        put("detailedInformation", detailedInformation)
        put("id", id)
        // Written under "active", the key deserialize reads, so this output has the same keys that
        // deserialize expects.
        put("active", isActive)
    }

    companion object : IJsonDeserializer<SharingsResponseData> {

        private val TAG = SharingsResponseData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): SharingsResponseData? = try {
            SharingsResponseData(
                name = rawData.getString("name"),
                remainingSeconds = rawData.getInt("remainingSeconds"),
                detailedInformation = rawData.getString("detailedInformation"),
                id = rawData.getString("id"),
                isActive = rawData.getBoolean("active")
            )
        } catch (e: Exception) {
            HeartLog.logInfo("Couldn't deserialize ${SharingsResponseData::class.java}")
            HeartLog.logThrowable(e)
            null
        }

    }

}
