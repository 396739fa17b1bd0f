/*
 * Extends ShortReportPremium with a report's PDF link, comment and symptom. deserialize first
 * reads the shared fields with ShortReportPremium.deserialize from the same JSONObject and then
 * adds the three report fields. serialize works the other way round: it starts from the parent's
 * JSON and adds those fields to it. Any parse failure produces null rather than an exception.
 */
package com.fendazo.sdk.modules.reports.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.findSerializedEnum
import com.fendazo.sdk.core.util.getStringOrNull
import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.measurement.network.models.ShortReportPremium
import com.fendazo.sdk.modules.reports.models.ESymptomKey
import com.fendazo.sdk.modules.user.models.EAnalyzeResult
import org.json.JSONObject
import java.net.URL

/**
 * The constructor takes id, date, measurement type and light result before the rhythm fields, but
 * passes them to ShortReportPremium last. A new parameter must therefore go into both orders
 * correctly.
 */
class ShortReportPremiumFull(val pdfDownloadUrl: URL,
                                      val comment: String?,
                                      val symptomKey: ESymptomKey?,
                                      id: String,
                                      date: Long,
                                      measurmentType: EMeasurementMetaType,
                                      lightResult: EAnalyzeResult,
                                      rhythmResult: EAnalyzeResult,
                                      rhythmText: String,
                                      rhythmSignalQualityText: String,
                                      heartRateResult: EAnalyzeResult,
                                      heartRateText: String,
                                      heartRateSignalQualityText: String,
                                      suggestionText: String,
                                      heartRate: Int)
    : ShortReportPremium(rhythmResult, rhythmText, rhythmSignalQualityText, heartRateResult, heartRateText, heartRateSignalQualityText, suggestionText, heartRate, id, date, measurmentType, lightResult) {

    companion object : IJsonDeserializer<ShortReportPremiumFull> {
        private val TAG = ShortReportPremiumFull::class.java.simpleName

        override fun deserialize(rawData: JSONObject): ShortReportPremiumFull? {
            try {
                // The !! turns a null parent result into a NullPointerException, which the catch
                // below converts into a null return. One failure path thus covers both the parent
                // and this class.
                val premiumMeasurement = ShortReportPremium.deserialize(rawData)!!
                // pdfDownloadUrl is required: getString throws on a missing key and URL throws on
                // a malformed value. comment and symptomKey are read by helpers that return
                // nullable values.
                return ShortReportPremiumFull(
                        URL(rawData.getString("pdfDownloadUrl")),
                        rawData.getStringOrNull("comment"),
                        rawData.findSerializedEnum("symptomKey", ESymptomKey::class.java),
                        premiumMeasurement.id,
                        premiumMeasurement.date,
                        premiumMeasurement.measurementType,
                        premiumMeasurement.lightResult,
                        premiumMeasurement.rhythmResult,
                        premiumMeasurement.rhythmText,
                        premiumMeasurement.rhythmSignalQualityText,
                        premiumMeasurement.heartRateResult,
                        premiumMeasurement.heartRateText,
                        premiumMeasurement.heartRateSignalQualityText,
                        premiumMeasurement.suggestionText,
                        premiumMeasurement.heartRate)

            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${ShortReportPremiumFull::class.java}")
                HeartLog.logThrowable(e)
                return null
            }
        }
    }

    override fun serialize(): JSONObject {
        val json = super.serialize()

        // Written in its string form, the same text that deserialize later passes to URL.
        json.put("pdfDownloadUrl", pdfDownloadUrl.toString())
        // org.json's put with a null value removes the key, so a null comment is sent as a missing
        // key.
        json.put("comment", comment)
        symptomKey?.let { json.put("symptomKey", it.mSerializedName) }
        return json
    }
}
