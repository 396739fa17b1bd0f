package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.user.models.EAnalyzeResult
import org.json.JSONException
import org.json.JSONObject

/**
 * Model for premium measurements.
 *
 * Contains all best known parameters of a report
 * that are returned by the server.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class ShortReportPremium(

    /**
     * Result of the rhythm analysis.
     */
    val rhythmResult: EAnalyzeResult,

    /**
     * Analysis result text for the cardiac rhythm.
     */
    val rhythmText: String,

    /**
     * Signal quality text for the rhythm.
     */
    val rhythmSignalQualityText: String,

    /**
     * Results of the heart rate analysis.
     */
    val heartRateResult: EAnalyzeResult,

    /**
     * Analysis result text regarding the heart rate.
     */
    val heartRateText: String,

    /**
     * Signal quality text for the heart rate.
     */
    val heartRateSignalQualityText: String,

    /**
     * General suggestion text to be displayed to the user.
     */
    val suggestionText: String,

    /**
     * The measured heart rate.
     */
    val heartRate: Int,

    // INHERITED SHORT REPORT PARAM

    /**
     * The id of the report.
     */
    id: String,

    /**
     * The date of the report concerning its measurement.
     */
    date: Long,

    /**
     * The used measurement type for the measurement.
     */
    measurementMetaType: EMeasurementMetaType,

    /**
     * The analysis result of the measurement.
     */
    analyzeResult: EAnalyzeResult

) : ShortReport(id, date, measurementMetaType, analyzeResult) {

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        return super.serialize().apply {
            put("rhythmResult", rhythmResult.mSerializedName)
            put("rhythmText", rhythmText)
            put("rhythmSignalQualityText", rhythmSignalQualityText)
            put("heartRateResult", heartRateResult.mSerializedName)
            put("heartRateText", heartRateText)
            put("heartRateSignalQualityText", heartRateSignalQualityText)
            put("suggestionText", suggestionText)
            put("heartRate", heartRate)
        }
    }

    /**
     * Will deserialize the object from the given json object, returns null in case of failure.
     */
    companion object : IJsonDeserializer<ShortReportPremium> {
        override fun deserialize(rawData: JSONObject): ShortReportPremium? {
            return try {
                val shortReport = ShortReport.deserialize(rawData)!!
                if (shortReport.measurementType.mIsPremium) {
                    ShortReportPremium(
                        rhythmResult = rawData.getSerializedEnum("rhythmResult", EAnalyzeResult::class.java)!!,
                        rhythmText = rawData.getString("rhythmText"),
                        rhythmSignalQualityText = rawData.getString("rhythmSignalQualityText"),
                        heartRateResult = rawData.getSerializedEnum("heartRateResult", EAnalyzeResult::class.java)!!,
                        heartRateText = rawData.getString("heartRateText"),
                        heartRateSignalQualityText = rawData.getString("heartRateSignalQualityText"),
                        suggestionText = rawData.getString("suggestionText"),
                        heartRate = rawData.getInt("heartRate"),

                        // SHORT REPORT PARAMS
                        id = shortReport.id,
                        date = shortReport.date,
                        measurementMetaType = shortReport.measurementType,
                        analyzeResult = shortReport.lightResult
                    )
                } else throw Exception("Assumed premium type, but was ${shortReport.measurementType}")
            } catch (e: Exception) {
                HeartLog.logInfo("Couldn't deserialize ${ShortReportPremium::class.java}")
                HeartLog.logThrowable(e)
                return null
            }
        }

        private val TAG = ShortReportPremium::class.java.simpleName
    }

}
