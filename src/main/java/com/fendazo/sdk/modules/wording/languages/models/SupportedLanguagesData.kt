/*
 * Converts a list of supported wording language strings to and from JSON. Both directions use the
 * "supportedLanguages" key, so deserialize reads back the shape that serialize writes.
 */
package com.fendazo.sdk.modules.wording.languages.models

import com.fendazo.sdk.core.extensions.iterateStrings
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Data collection of supported wording languages.
 */
class SupportedLanguagesData(
        val supportedLanguages: ArrayList<String>
) : IJsonSerializable {

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()

        // The strings are written into a JSON array in list order.
        jsonObject.put("supportedLanguages", JSONArray(supportedLanguages))

        return jsonObject
    }

    companion object : IJsonDeserializer<SupportedLanguagesData> {
        private val TAG = SupportedLanguagesData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): SupportedLanguagesData? {
            return try {
                val supportedLanguages = ArrayList<String>()
                // A missing or non-array "supportedLanguages" value is not an error; it produces
                // data with an empty list.
                rawData.optJSONArray("supportedLanguages")?.let { array ->
                    array.iterateStrings().forEach {
                        supportedLanguages.add(it)
                    }
                }

                SupportedLanguagesData(supportedLanguages)
            } catch (e: Exception) {
                // Any exception while reading the entries is logged and turned into a null result
                // instead of being thrown to the caller.
                HeartLog.instance.logInfo("Couldn't deserialize ${SupportedLanguagesData::class.java}")
                HeartLog.logThrowable(e)
                null
            }
        }
    }
}
