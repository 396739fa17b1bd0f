/*
 * Parses a premium report response that holds an "id" string and a nested "report" object, which
 * ShortReportPremium deserializes.
 */
package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

class PremiumResponseReportData private constructor(
        val reportId: String,
        val report: ShortReportPremium
) {

    companion object : IJsonDeserializer<PremiumResponseReportData> {

        private val TAG = PremiumResponseReportData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): PremiumResponseReportData? {
            return try {
                val id = rawData.getString("id")
                val report = rawData.getJSONObject("report")
                // The !! turns a null parse result into an exception, so it reaches the catch
                // below and the whole response yields null.
                val shortReportPremium = ShortReportPremium.deserialize(report)!!
                PremiumResponseReportData(id, shortReportPremium)
            } catch (ex: Exception) {
                // Logs which class failed before the stack trace, then returns null.
                HeartLog.logInfo("Couldn't deserialize ${PremiumResponseReportData::class.java}")
                HeartLog.logThrowable(ex)
                null
            }
        }
    }
}
