package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

class SharingsResponseData(

    val mName: String,

    val remainingSeconds: Int,

    val mDetailedInformation: String,

    val mId: String,

    val isActive: Boolean

) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        put("name", mName)
        put("remainingSeconds", remainingSeconds)
        put("detailedInformation", mDetailedInformation)
        put("id", mId)
        put("active", isActive)
    }

    companion object : IJsonDeserializer<SharingsResponseData> {

        private val TAG = SharingsResponseData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): SharingsResponseData? = try {
            SharingsResponseData(
                mName = rawData.getString("name"),
                remainingSeconds = rawData.getInt("remainingSeconds"),
                mDetailedInformation = rawData.getString("detailedInformation"),
                mId = rawData.getString("id"),
                isActive = rawData.getBoolean("active")
            )
        } catch (e: Exception) {
            HeartLog.logInfo("Couldn't deserialize ${SharingsResponseData::class.java}")
            HeartLog.logThrowable(e)
            null
        }

    }

}
