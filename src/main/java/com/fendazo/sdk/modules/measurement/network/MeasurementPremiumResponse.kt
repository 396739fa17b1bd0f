/*
 * Mirrors the free response for premium replies. The body becomes PremiumResponseReportData, and
 * the report, its light result and its measurement type are read from it, all null before a
 * successful parse.
 */
package com.fendazo.sdk.modules.measurement.network

import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.measurement.network.models.PremiumResponseReportData
import com.fendazo.sdk.modules.measurement.network.models.ShortReport
import com.fendazo.sdk.modules.user.models.EAnalyzeResult
import org.json.JSONObject

class MeasurementPremiumResponse : MeasurementResponse() {

  var reportData: PremiumResponseReportData? = null
    private set

  /**
   * A null body fails; a present body succeeds only if it deserializes to non-null data.
   */
  override fun parseBody(body: JSONObject?): Boolean {
    return if (body == null) {
      false
    } else {
      reportData = PremiumResponseReportData.deserialize(body)
      reportData != null
    }
  }

  override fun handleNotSuccess() = Unit

  override fun getAnalyzeResult(): EAnalyzeResult? {
    return reportData?.report?.lightResult
  }

  override val shortReport: ShortReport?
    get() = reportData?.report

  override val metaType: EMeasurementMetaType?
    get() = reportData?.report?.measurementType

}
