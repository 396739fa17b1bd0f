/*
 * Reads the "resultUrl" string from a sandbox measurement response.
 */
package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import org.json.JSONObject

class SandboxResponseData private constructor(
        val resultUrl: String?
) {

    companion object : IJsonDeserializer<SandboxResponseData> {

        private val TAG = SandboxResponseData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): SandboxResponseData? {
            // getString throws when "resultUrl" is absent; that and any other exception are caught
            // and give null without logging, so a null result leaves no trace of its cause.
            return try {
                val resultUrl = rawData.getString("resultUrl")
                SandboxResponseData(resultUrl)
            } catch (ex: Exception) {
                null
            }
        }
    }
}
