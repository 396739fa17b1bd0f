package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getStringOrNull
import com.fendazo.sdk.modules.user.models.ContractInfoData
import org.json.JSONObject

/**
 * Class that represents the data received when deserializing a screening object from the API.
 */
class ScreeningResponseData(

    val mId: String,

    val mName: String,

    val remainingSeconds: Int,

    val mDetailedInformation: String,

    val dashboardImageUrl: String?,

    val displayName: String?,

    val contractInfo: ContractInfoData?

) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        put("name", mName)
        put("remainingSeconds", remainingSeconds)
        put("detailedInformation", mDetailedInformation)
        put("dashboardImageUrl", dashboardImageUrl)
        put("displayName", displayName)
        put("contractInfo", contractInfo)
    }

    companion object : IJsonDeserializer<ScreeningResponseData> {

        private val TAG = ScreeningResponseData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): ScreeningResponseData? = try {
            ScreeningResponseData(
                mId = rawData.getString("id"),
                mName = rawData.getString("name"),
                remainingSeconds = rawData.getInt("remainingSeconds"),
                mDetailedInformation = rawData.getString("detailedInformation"),
                dashboardImageUrl = rawData.getStringOrNull("dashboardImageUrl"),
                displayName = rawData.getStringOrNull("displayName"),
                contractInfo = rawData.optJSONObject("contractInfo")?.let { ContractInfoData.deserialize(it)!! }
            )
        } catch (e: Exception) {
            HeartLog.logInfo("Couldn't deserialize ${ScreeningResponseData::class.java}")
            HeartLog.logThrowable(e)
            null
        }

    }

}
