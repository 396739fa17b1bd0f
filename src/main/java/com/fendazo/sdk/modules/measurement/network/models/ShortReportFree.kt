/*
 * Parses and re-emits a free short report. deserialize first builds the shared ShortReport fields
 * from the same JSON, rejects premium measurement types, then reads the two result strings and
 * copies the shared fields into a new instance. serialize does the reverse by adding those two
 * strings to the parent's JSON. Any failure while parsing is logged and returned as null.
 */
package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.user.models.EAnalyzeResult
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor means instances come only from deserialize.
 */
class ShortReportFree private constructor(
        val resultTitle: String,
        val resultText: String,
        id: String,
        date: Long,
        measurementType: EMeasurementMetaType,
        lightResult: EAnalyzeResult
) : ShortReport(id, date, measurementType, lightResult) {

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        return super.serialize().apply {
            put("resultTitle", resultTitle)
            put("resultText", resultText)
        }
    }

    override fun toString() = "ShortReportFree(mAnalyzeResult=$lightResult, mResultTitle='$resultTitle', mResultText='$resultText')"

    companion object : IJsonDeserializer<ShortReportFree> {

        private val TAG = ShortReportFree::class.java.simpleName

        override fun deserialize(rawData: JSONObject): ShortReportFree? {
            return try {
                // The !! turns a null parent result into an exception that the catch below also
                // maps to null.
                val shortReport = ShortReport.deserialize(rawData)!!
                if (shortReport.measurementType.mIsPremium) {
                    throw Exception("Assumed ${EMeasurementMetaType.FREE_SHORT} but was ${shortReport.measurementType}")
                }

                // getString throws when either key is missing, which yields null.
                val resultTitle = rawData.getString("resultTitle")
                val resultText = rawData.getString("resultText")
                ShortReportFree(resultTitle, resultText, shortReport.id,
                        shortReport.date, shortReport.measurementType, shortReport.lightResult)
            } catch (ex: Exception) {
                HeartLog.logThrowable(ex)
                null
            }
        }
    }
}
