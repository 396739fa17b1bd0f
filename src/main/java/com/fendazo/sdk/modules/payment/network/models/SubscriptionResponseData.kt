/*
 * Holds a subscription's id, type, remaining seconds and remaining relative duration, read from
 * and written to JSON. deserialize requires all four keys and maps the type string to
 * ESubscriptionType; any failure is logged and yields null. serialize writes the same four keys,
 * with the type given as its serialized name.
 */
package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.modules.payment.models.ESubscriptionType
import org.json.JSONObject

/**
 * Class that represents the data received when deserializing a subscription object from the API.
 */
class SubscriptionResponseData(
    val id: String,
    val type: ESubscriptionType,
    val remainingSeconds: Int,
    val remainingRelativeDuration: Float
) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        put("id", id)
        put("type", type.mSerializedName)
        put("remainingSeconds", remainingSeconds)
        put("remainingRelativeDuration", remainingRelativeDuration)
    }

    companion object : IJsonDeserializer<SubscriptionResponseData> {

        private val TAG = SubscriptionResponseData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): SubscriptionResponseData? = try {
            SubscriptionResponseData(
                id = rawData.getString("id"),
                type = rawData.getSerializedEnum("type", ESubscriptionType::class.java)!!,
                remainingSeconds = rawData.getInt("remainingSeconds"),
                remainingRelativeDuration = rawData.getDouble("remainingRelativeDuration").toFloat()
            )
        } catch (e: Exception) {
            HeartLog.logInfo("Couldn't deserialize ${SubscriptionResponseData::class.java}")
            HeartLog.logThrowable(e)
            null
        }

    }

}
