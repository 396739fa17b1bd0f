/*
 * Holds one analysis result and converts it to and from JSON. The companion's deserialize reads
 * the shared fields first, then branches on state: PENDING leaves the three result fields null,
 * while any other state requires them. A failure at any step is logged and produces a null return
 * instead of propagating. serialize writes each field back under the key it was read from.
 */
package com.fendazo.sdk.modules.tcc.models

import com.fendazo.sdk.core.extensions.iterateStrings
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getLongOrNull
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.core.util.getUrlOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URL

class TCCAnalyzeResponseData (

    val id: String,

    val relatedReportIds: ArrayList<String>,

    val latestReportDate: Long?,

    val state: ETCCState,

    /**
     * If ETCCState is PENDING, null
     */
    val medicalVisitRecommended: Boolean?,

    /**
     * If ETCCState is PENDING, null
     */
    val analyzedDate: Long?,

    /**
     * If ETCCState is PENDING, null
     */
    val reportPdfUrl: URL?,

    val cardiofinderInfo: CardiofinderInfoWithUrlData?,

    val cardioCallInfo: CardioCallInfoData?

) : IJsonSerializable {

    companion object: IJsonDeserializer<TCCAnalyzeResponseData> {
        private val TAG = TCCAnalyzeResponseData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): TCCAnalyzeResponseData? {
            try {
                val id = rawData.getString("id")
                val relatedReportIds = rawData.optJSONArray("relatedReportIds")
                val relatedReportIdsList = arrayListOf<String>()
                // A missing relatedReportIds array yields an empty list rather than null.
                relatedReportIds?.iterateStrings()?.forEach {
                    relatedReportIdsList.add(it)
                }
                val latestReportDate = rawData.getLongOrNull("latestReportDate")
                // A null state makes `!!` throw, and the catch below turns that into a null
                // return.
                val state = rawData.getSerializedEnum("state", ETCCState::class.java)!!

                // Nested objects are parsed before the state branch so both constructor calls can
                // use them; a nested deserializer returning null just leaves that field null.
                val cardiofinderInfo = rawData.optJSONObject("cardiofinderInfo")?.let {
                    CardiofinderInfoWithUrlData.deserialize(it)
                }
                val cardioCallInfo = rawData.optJSONObject("cardioCallInfo")?.let {
                    CardioCallInfoData.deserialize(it)
                }
                if (state == ETCCState.PENDING) {
                    return TCCAnalyzeResponseData(id, relatedReportIdsList, latestReportDate, state, null, null, null, cardiofinderInfo, cardioCallInfo)
                }
                else {
                    // getBoolean and getLong throw JSONException when the key is absent, so a
                    // non-PENDING payload missing any of these three fields deserializes to null.
                    val medicalVisitRecommended = rawData.getBoolean("medicalVisitRecommended")
                    val analyzedDate = rawData.getLong("analyzedDate")
                    val reportPdfUrl = rawData.getUrlOrNull("reportPdfUrl")!!

                    return TCCAnalyzeResponseData(id, relatedReportIdsList, latestReportDate, state, medicalVisitRecommended, analyzedDate, reportPdfUrl, cardiofinderInfo, cardioCallInfo)
                }
            }
            catch (e: Exception) {
                // Catching Exception also covers the NullPointerException from the `!!` checks,
                // not only JSONException.
                HeartLog.logInfo("Couldn't deserialize ${TCCAnalyzeResponseData::class.java}")
                HeartLog.logThrowable(e)
            }
            return null
        }
    }

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val json = JSONObject()

        json.put("id", id)
        json.put("relatedReportIds", JSONArray(relatedReportIds))
        // JSONObject.put with a null value removes the key, so null fields such as the PENDING
        // result fields are left out of the output.
        json.put("latestReportDate", latestReportDate)
        json.put("state", state.mSerializedName)
        json.put("medicalVisitRecommended", medicalVisitRecommended)
        json.put("analyzedDate", analyzedDate)
        json.put("reportPdfUrl", reportPdfUrl)
        json.put("cardiofinderInfo", cardiofinderInfo?.serialize())
        json.put("cardioCallInfo", cardioCallInfo?.serialize())
        return json
    }

}
