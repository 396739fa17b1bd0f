/*
 * Wraps the enrollment URL of a registration reply, written to and read from JSON under the key
 * enrollmentUrl.
 */
package com.fendazo.sdk.modules.registration.users.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getUrlOrNull
import org.json.JSONException
import org.json.JSONObject
import java.net.URL

class EnrollmentData(val url: URL) : IJsonSerializable {

    /**
     * JSONObject.put can throw JSONException, which is passed on to the caller.
     */
    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        return JSONObject().apply {
            put("enrollmentUrl", url)
        }
    }

    companion object : IJsonDeserializer<EnrollmentData> {
        private val TAG: String = EnrollmentData::class.java.simpleName
        /**
         * If getUrlOrNull yields null the !! throws; that exception, like any other here, is
         * logged and null is returned instead of being propagated.
         */
        override fun deserialize(rawData: JSONObject): EnrollmentData? {
            return try {
                EnrollmentData(
                    rawData.getUrlOrNull("enrollmentUrl")!!
                )
            } catch (e: Exception) {
                HeartLog.logThrowable(e)
                null
            }
        }
    }
}
