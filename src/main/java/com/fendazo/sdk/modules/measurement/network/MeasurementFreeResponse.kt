/*
 * Parses a free measurement reply into FreeResponseReportData and exposes its report, light result
 * and measurement type through the MeasurementResponse accessors. Each of these stays null until a
 * parse succeeds.
 */
package com.fendazo.sdk.modules.measurement.network

import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.measurement.network.models.FreeResponseReportData
import com.fendazo.sdk.modules.measurement.network.models.ShortReport
import com.fendazo.sdk.modules.user.models.EAnalyzeResult
import org.json.JSONObject

class MeasurementFreeResponse : MeasurementResponse() {

  var reportData: FreeResponseReportData? = null
    private set

  /**
   * A missing body fails; a present body succeeds only when deserialization yields non-null data.
   */
  override fun parseBody(body: JSONObject?): Boolean {
    return if (body == null) {
      false
    } else {
      reportData = FreeResponseReportData.deserialize(body)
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

  /**
   * Prints the parsed data together with the base class fields result and baseResult.
   */
  override fun toString() = "MeasurementFreeResponse(mFreeResponseReportData=$reportData, " +
    "mErrorCode=$result" + " mBaseResult=$baseResult)"
}
