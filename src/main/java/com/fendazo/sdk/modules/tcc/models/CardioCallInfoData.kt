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

    val mIfoTitle: String,

    val mOverlayTitle: String,

    val mInfoText: String,

    val infoExtraText: String?,

    val mOverlayText: String,

    val mPhoneNumberButtonText: String,

    val mPhoneNumber: String

) : IJsonSerializable {

    companion object: IJsonDeserializer<CardioCallInfoData> {
        private val TAG = CardioCallInfoData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): CardioCallInfoData? {
            try {
                val infoTitle = rawData.getString("infoTitle")
                val overlayTitle = rawData.getString("overlayTitle")
                val infoText = rawData.getString("infoText")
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

        json.put("infoTitle", mIfoTitle)
        json.put("overlayTitle", mOverlayTitle)
        json.put("infoText", mInfoText)
        if (infoExtraText != null) {
            json.put("infoExtraText", infoExtraText)
        }
        json.put("overlayText", mOverlayText)
        json.put("phoneNumberButtonText", mPhoneNumberButtonText)
        json.put("phoneNumber", mPhoneNumber)
        return json
    }

}
