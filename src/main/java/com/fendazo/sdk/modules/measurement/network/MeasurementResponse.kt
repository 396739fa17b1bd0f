/*
 * Sealed base of the free, premium and sandbox replies, giving callers one type from which to read
 * the meta type, light result and short report, each of which is nullable.
 */
package com.fendazo.sdk.modules.measurement.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.measurement.network.models.EMeasurementErrorCode
import com.fendazo.sdk.modules.measurement.network.models.ShortReport
import com.fendazo.sdk.modules.user.models.EAnalyzeResult

sealed class MeasurementResponse : BaseResponse<EMeasurementErrorCode>(EMeasurementErrorCode::class.java) {
  abstract val metaType: EMeasurementMetaType?

  /** @hide */
  abstract fun getAnalyzeResult(): EAnalyzeResult?

  abstract val shortReport: ShortReport?
}
