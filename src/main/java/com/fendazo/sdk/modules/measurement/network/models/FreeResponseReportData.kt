/*
 * Wraps a free measurement report response. deserialize reads the "id" string and the nested
 * "report" object, which ShortReportFree parses, and returns null after logging if any step fails.
 */
package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

class FreeResponseReportData private constructor(
        private val reportId: String,
        val report: ShortReportFree
) {

    /**
     * Delegates to the default Any implementation, so the output is the class name and hash, not
     * the report contents.
     */
    override fun toString() = super.toString()

    companion object : IJsonDeserializer<FreeResponseReportData> {

        private val TAG = FreeResponseReportData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): FreeResponseReportData? {
            return try {
                val id = rawData.getString("id")
                val shortReportJson = rawData.getJSONObject("report")
                val shortReport = ShortReportFree.deserialize(shortReportJson)!!
                FreeResponseReportData(id, shortReport)
            } catch (ex: Exception) {
                HeartLog.logThrowable(ex)
                null
            }
        }
    }
}
