/*
 * Holds a consumable's id and type as read from a JSON object, and writes them back out.
 * deserialize reads both keys, turning the type string into an EConsumableType, and on any
 * exception logs it and returns null; serialize writes the same two keys, with the type given as
 * its serialized name.
 */
package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.modules.payment.models.EConsumableType
import org.json.JSONObject

/**
 * Class that represents the data received when deserializing a consumable object from the API.
 */
class ConsumableResponseData(

    val id: String,

    val type: EConsumableType

) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        put("id", id)
        put("type", type.mSerializedName)
    }

    companion object : IJsonDeserializer<ConsumableResponseData> {

        private val TAG = ConsumableResponseData::class.java.simpleName

        /**
         * A missing "id" or "type" key, or a null from getSerializedEnum, ends in null instead of
         * an exception, because the throw from !! is caught below.
         */
        override fun deserialize(rawData: JSONObject): ConsumableResponseData? = try {
            ConsumableResponseData(
                id = rawData.getString("id"),
                type = rawData.getSerializedEnum("type", EConsumableType::class.java)!!
            )
        } catch (e: Exception) {
            HeartLog.logInfo("Couldn't deserialize ${ConsumableResponseData::class.java}")
            HeartLog.logThrowable(e)
            null
        }

    }

}
