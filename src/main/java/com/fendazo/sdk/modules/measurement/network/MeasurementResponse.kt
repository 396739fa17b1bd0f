package com.fendazo.sdk.modules.measurement.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.measurement.network.models.EMeasurementErrorCode
import com.fendazo.sdk.modules.measurement.network.models.ShortReport
import com.fendazo.sdk.modules.user.models.EAnalyzeResult

sealed class MeasurementResponse : BaseResponse<EMeasurementErrorCode>(EMeasurementErrorCode::class.java) {
  internal abstract val metaType: EMeasurementMetaType?

  /** @hide */
  abstract fun getAnalyzeResult(): EAnalyzeResult?

  internal abstract val shortReport: ShortReport?
}
