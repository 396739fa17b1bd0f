/*
 * Wraps a single scheduled flag, read from and written to JSON under the key scheduled. The class
 * is open so a subclass can add fields. Such a subclass can reuse this deserializer for the flag
 * and build on serialize's output.
 */
package com.fendazo.sdk.modules.tcc.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONException
import org.json.JSONObject

/**
 * Is used in: [TCCAnalyzeResponseData]
 */
open class CardiofinderInfoData (

    open val scheduled: Boolean

) : IJsonSerializable {

    companion object: IJsonDeserializer<CardiofinderInfoData> {

        private val TAG = CardiofinderInfoData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): CardiofinderInfoData? {
            try {
                // getBoolean throws on a missing or non-boolean value; the catch logs the
                // exception and the method returns null.
                val scheduled = rawData.getBoolean("scheduled")

                return CardiofinderInfoData(scheduled)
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

        json.put("scheduled", scheduled)
        return json
    }

}
