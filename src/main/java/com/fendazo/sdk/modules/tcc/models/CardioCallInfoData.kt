/*
 * Maps call-info texts, overlay texts and a phone number with its button label to and from JSON.
 * The companion deserializer reads seven keys, six required and one optional. It returns null
 * instead of throwing when any of them fails to parse. serialize writes the same keys back, so an
 * object it produces can be read again by deserialize.
 */
package com.fendazo.sdk.modules.tcc.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getStringOrNull
import org.json.JSONException
import org.json.JSONObject

/**
 * Gets deserialized from [com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData]
 */
class CardioCallInfoData (

    val infoTitle: String,

    val overlayTitle: String,

    val infoText: String,

    val infoExtraText: String?,

    val overlayText: String,

    val phoneNumberButtonText: String,

    val phoneNumber: String

) : IJsonSerializable {

    companion object: IJsonDeserializer<CardioCallInfoData> {
        private val TAG = CardioCallInfoData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): CardioCallInfoData? {
            try {
                // getString throws when a key is missing or null. The catch below turns that into
                // a null result, so callers never receive a half-filled object.
                val infoTitle = rawData.getString("infoTitle")
                val overlayTitle = rawData.getString("overlayTitle")
                val infoText = rawData.getString("infoText")
                // Only this field may be absent; it becomes null instead of failing the whole
                // parse.
                val infoExtraText = rawData.getStringOrNull("infoExtraText")
                val overlayText = rawData.getString("overlayText")
                val phoneNumberButtonText = rawData.getString("phoneNumberButtonText")
                val phoneNumber = rawData.getString("phoneNumber")

                return CardioCallInfoData(infoTitle, overlayTitle, infoText, infoExtraText, overlayText, phoneNumberButtonText, phoneNumber)
            }
            catch (e: Exception) {
                HeartLog.logThrowable(e)
            }
            return null
        }
    }

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val json = JSONObject()

        json.put("infoTitle", infoTitle)
        json.put("overlayTitle", overlayTitle)
        json.put("infoText", infoText)
        // Leaving the key out when the value is null mirrors the optional read of infoExtraText in
        // deserialize.
        if (infoExtraText != null) {
            json.put("infoExtraText", infoExtraText)
        }
        json.put("overlayText", overlayText)
        json.put("phoneNumberButtonText", phoneNumberButtonText)
        json.put("phoneNumber", phoneNumber)
        return json
    }

}
