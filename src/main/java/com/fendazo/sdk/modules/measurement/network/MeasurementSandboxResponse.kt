/*
 * Parses sandbox replies into SandboxResponseData. The meta type is fixed to SANDBOX, and no short
 * report or light result is provided.
 */
package com.fendazo.sdk.modules.measurement.network

import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.measurement.network.models.SandboxResponseData
import com.fendazo.sdk.modules.measurement.network.models.ShortReport
import com.fendazo.sdk.modules.user.models.EAnalyzeResult
import org.json.JSONObject

class MeasurementSandboxResponse : MeasurementResponse() {

  companion object {
    private val TAG = MeasurementSandboxResponse::class.java.simpleName
  }

  override val metaType: EMeasurementMetaType?
    get() = EMeasurementMetaType.SANDBOX

  var sandboxData: SandboxResponseData? = null
    private set

  override val shortReport: ShortReport?
    get() = null

  override fun getAnalyzeResult(): EAnalyzeResult? {
    return null
  }

  override fun parseBody(body: JSONObject?): Boolean {
    // A reply without a body counts as parsed only for status 304; for example, 204 with no body
    // returns false.
    if (body == null) {
      // no content (code304) is possible
      return this.statusCode == 304
    }

    // With a body, success means deserialization returned non-null data.
    sandboxData = SandboxResponseData.deserialize(body)
    return sandboxData != null
  }

  override fun handleNotSuccess() = Unit

}
