/*
 * Extends the scheduled flag with a required cardiofinder URL and an optional telecardiologist
 * URL. deserialize first runs the base deserializer for the flag, then reads both URLs. Any
 * failure along the way is logged and yields null.
 */
package com.fendazo.sdk.modules.tcc.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getUrlOrNull
import org.json.JSONException
import org.json.JSONObject
import java.net.URL

class CardiofinderInfoWithUrlData (

    scheduled: Boolean,

    val mCardiofinderInfoUrl: URL,

    val telecardiologistUrl: URL?

) : CardiofinderInfoData(scheduled) {

    companion object : IJsonDeserializer<CardiofinderInfoWithUrlData> {

        private val TAG17 = CardiofinderInfoWithUrlData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): CardiofinderInfoWithUrlData? {
            try {
                // The !! turns a null from the base parse into an exception, which sends control
                // to the same catch and a null result.
                val result = CardiofinderInfoData.deserialize(rawData)!!

                // cardiofinderUrl is required here because a null from getUrlOrNull throws, while
                // telecardiologistUrl may stay null.
                val cardiofinderUrl = rawData.getUrlOrNull("cardiofinderUrl")!!
                val telecardiologistUrl = rawData.getUrlOrNull("telecardiologistUrl")

                return CardiofinderInfoWithUrlData(result.scheduled, cardiofinderUrl, telecardiologistUrl)
            }
            catch (e: Exception) {
                HeartLog.logThrowable(e)
            }
            return null
        }
    }

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        // Building on the base object means the output already carries scheduled before the URL is
        // added in its string form.
        val json = super.serialize()

        json.put("cardiofinderUrl", mCardiofinderInfoUrl.toString())
        return json
    }

}
