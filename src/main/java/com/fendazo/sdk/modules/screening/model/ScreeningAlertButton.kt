/*
 * Converts an alert button's label and action to and from JSON; deserialization logs failures and
 * returns null instead of throwing.
 */
package com.fendazo.sdk.modules.screening.model

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import org.json.JSONObject

class ScreeningAlertButton(val label: String, val mAction: EAlertButtonAction): IJsonSerializable {

    override fun serialize(): JSONObject {
        val obj = JSONObject()
        obj.put("label", label)
        // Written as mSerializedName so that deserialize can map it back through getSerializedEnum
        // under the same key.
        obj.put("action", mAction.mSerializedName)
        return obj
    }

    companion object : IJsonDeserializer<ScreeningAlertButton> {
        private val TAG = ScreeningAlertButton::class.java.simpleName

        /**
         * A missing label, or a null enum result tripping the !!, throws inside the try; any
         * exception is logged and yields null.
         */
        override fun deserialize(rawData: JSONObject) = try {
            ScreeningAlertButton(
                rawData.getString("label"),
                rawData.getSerializedEnum("action", EAlertButtonAction::class.java)!!
            )
        } catch (e: Exception) {
            HeartLog.instance.logInfo("Couldn't deserialize " + ScreeningAlertButton::class.java)
            HeartLog.logThrowable(e)
            null
        }

    }
}
