/*
 * Parses the report PUT reply into a PDF download link and an optional screening alert. Any parse
 * failure is logged and returned as null, so callers only need a null check.
 */
package com.fendazo.sdk.modules.reports.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.screening.model.ScreeningAlert
import org.json.JSONObject
import java.net.URL

class ReportResponseData(val pdfDownloadUrl: URL, val alert: ScreeningAlert?) {

    companion object : IJsonDeserializer<ReportResponseData> {
        private val TAG = ReportResponseData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): ReportResponseData? {
            try {
                return ReportResponseData(
                        URL(rawData.getString("pdfDownloadUrl")),
                        rawData.optJSONObject("alert")?.let { ScreeningAlert.deserialize(it) })

            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${ReportResponseData::class.java}")
                HeartLog.logThrowable(e)
                return null
            }
        }
    }
}
