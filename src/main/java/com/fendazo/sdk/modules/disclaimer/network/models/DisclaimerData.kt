/*
 * Holds the disclaimer link read from JSON. If reading the link field throws, deserialize logs the
 * exception and returns null instead of propagating it.
 */
package com.fendazo.sdk.modules.disclaimer.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

data class DisclaimerData(val link: String) {
    companion object : IJsonDeserializer<DisclaimerData> {
        override fun deserialize(rawData: JSONObject): DisclaimerData? {
            return try {
                DisclaimerData(rawData.getString("link"))
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${DisclaimerData::class.java}")
                HeartLog.logThrowable(e)
                null
            }
        }

    }
}
