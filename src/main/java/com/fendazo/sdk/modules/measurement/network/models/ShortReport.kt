/*
 * Defines the common summary of a measurement report and its JSON form. serialize writes id, date,
 * measurementType and lightResult under fixed keys, and the companion deserialize reads those same
 * four keys back. ShortReportFree calls this deserializer first and then adds its own fields.
 */
package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.user.models.EAnalyzeResult
import org.json.JSONException
import org.json.JSONObject

/**
 * Summary of a measurement report
 *
 * @param id                   Unique identification for backend
 * @param date                  Time of measurement
 * @param measurementType  Intention of the measurement
 * @param lightResult          Simplified result indication
 */
open class ShortReport(
        val id: String,
        val date: Long,
        val measurementType: EMeasurementMetaType,
        val lightResult: EAnalyzeResult
) : IJsonSerializable {

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val json = JSONObject()

        json.put("id", id)
        json.put("date", date)
        // Enums are stored by their mSerializedName string rather than their Kotlin name, which is
        // the form deserialize looks up with getSerializedEnum.
        json.put("measurementType", measurementType.mSerializedName)
        json.put("lightResult", lightResult.mSerializedName)

        return json
    }


    companion object : IJsonDeserializer<ShortReport> {

        private val TAG = ShortReport::class.java.simpleName

        override fun deserialize(rawData: JSONObject): ShortReport? {
            return try {
                val id = rawData.getString("id")
                // getLong throws if "date" is missing or cannot be coerced to a long, and the
                // catch then returns null.
                val date = rawData.getLong("date")
                // The !! makes a missing or unmatched enum value throw, so the report is rejected
                // instead of being built with a null type.
                val metaType = rawData.getSerializedEnum("measurementType", EMeasurementMetaType::class.java)!!
                val lightResult = rawData.getSerializedEnum("lightResult", EAnalyzeResult::class.java)!!
                ShortReport(id, date, metaType, lightResult)
            } catch (ex: Exception) {
                HeartLog.logInfo("Couldn't deserialize ${ShortReport::class.java}")
                HeartLog.logThrowable(ex)
                null
            }
        }
    }
}
