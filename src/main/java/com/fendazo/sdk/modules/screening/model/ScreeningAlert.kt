/*
 * Models a screening alert with an id, a priority, a title, a message, a required confirm button
 * and an optional cancel button, and converts it to and from JSON. Serialization nests each
 * button's own JSON. Deserialization hands each button to ScreeningAlertButton and returns null
 * instead of throwing when any part is missing or invalid.
 */
package com.fendazo.sdk.modules.screening.model

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

class ScreeningAlert(val id: String, private val priority: Int, val mTitle: String, val mMessage: String, val confirmButton: ScreeningAlertButton, val cancelButton: ScreeningAlertButton?): IJsonSerializable {

    override fun serialize(): JSONObject {
        val obj = JSONObject()

        obj.put("id", id)
        obj.put("priority", priority)
        obj.put("title", mTitle)
        obj.put("message", mMessage)
        obj.put("confirmButton", confirmButton.serialize())
        // With no cancel button this passes null, so org.json leaves the key out.
        obj.put("cancelButton", cancelButton?.serialize())

        return obj
    }

    companion object : IJsonDeserializer<ScreeningAlert> {
        private val TAG = ScreeningAlert::class.java.simpleName

        /**
         * A missing or unparsable confirmButton fails a non-null assertion, and the caught
         * exception turns the whole result into null. A cancelButton that is present but invalid
         * does the same.
         */
        override fun deserialize(rawData: JSONObject) = try {
            ScreeningAlert(
                rawData.getString("id"),
                rawData.getInt("priority"),
                rawData.getString("title"),
                rawData.getString("message"),
                rawData.optJSONObject("confirmButton").let { ScreeningAlertButton.deserialize(it!!)!! },
                rawData.optJSONObject("cancelButton")?.let { ScreeningAlertButton.deserialize(it)!! }
            )
        } catch (e: Exception) {
            HeartLog.instance.logInfo("Couldn't deserialize " + ScreeningAlert::class.java)
            HeartLog.logThrowable(e)
            null
        }

    }
}
