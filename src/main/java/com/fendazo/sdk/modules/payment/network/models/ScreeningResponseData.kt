/*
 * Converts a screening record between its JSON form and this object in both directions, using the
 * same seven keys each way. serialize writes every field and nests the contract info as its own
 * JSON object, while the companion's deserialize reads them back and yields null rather than
 * throwing when the JSON doesn't fit.
 */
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

    val id: String,

    val name: String,

    val remainingSeconds: Int,

    val detailedInformation: String,

    val dashboardImageUrl: String?,

    val displayName: String?,

    val contractInfo: ContractInfoData?

) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        put("id", id)
        put("name", name)
        put("remainingSeconds", remainingSeconds)
        put("detailedInformation", detailedInformation)
        // org.json drops a key when put is given null, so null optional values are left out of the
        // output rather than written as JSON null.
        put("dashboardImageUrl", dashboardImageUrl)
        put("displayName", displayName)
        put("contractInfo", contractInfo?.serialize())
    }

    companion object : IJsonDeserializer<ScreeningResponseData> {

        private val TAG = ScreeningResponseData::class.java.simpleName

        /**
         * A missing or mistyped required key, or contract info that ContractInfoData can't
         * deserialize (the !! then throws), ends in the catch below.
         */
        override fun deserialize(rawData: JSONObject): ScreeningResponseData? = try {
            ScreeningResponseData(
                id = rawData.getString("id"),
                name = rawData.getString("name"),
                remainingSeconds = rawData.getInt("remainingSeconds"),
                detailedInformation = rawData.getString("detailedInformation"),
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
