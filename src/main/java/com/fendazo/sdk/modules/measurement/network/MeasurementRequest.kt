/*
 * Base POST request to the measurements endpoint that includes the access token in the request and
 * serializes its MeasurementRequestData as the body. It refuses to start until that data's rhythm
 * recording is ready. Subclasses supply only the request data and the response class.
 */
package com.fendazo.sdk.modules.measurement.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestStartError
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.measurement.network.models.EMeasurementErrorCode
import com.fendazo.sdk.modules.measurement.network.models.MeasurementRequestData
import org.json.JSONObject

abstract class MeasurementRequest<RESPONSE_TYPE : BaseResponse<EMeasurementErrorCode>>(
  private val mBody: MeasurementRequestData,
  responseTypeClass: Class<RESPONSE_TYPE>
) : BaseHeartbeatsRequest<RESPONSE_TYPE, EMeasurementErrorCode>(
  EAccessTokenRequirement.INCLUDE_IN_REQUEST,
  responseTypeClass
) {

  companion object {
    private val TAG9 = MeasurementRequest::class.java.simpleName
  }

  private val mRequestType = ERequestType.POST
  private val endpoint = "measurements"

  /**
   * Verifies request contents and validity.
   *
   * @return Optional [ERequestStartError] to prevent request start
   */
  override fun checkPreconditions(calledManually: Boolean): ERequestStartError? {
    // The base checks run first and their error wins, so rhythm readiness is tested only after
    // they pass.
    super.checkPreconditions(calledManually)?.let { return it }

    if (!mBody.rhythmData.isReady()) {
      // Logs only on manual calls; automatic attempts get the same error without a log entry.
      if (calledManually) HeartLog.instance.logError(TAG9, "Rhythmdata is not ready yet")
      return ERequestStartError.MISSING_RHYTHM_DATA
    }

    return null
  }

  // regular methods

  override val path: String get() = endpoint

  /**
   * Serialized anew on each access, so later changes to the request data appear in the body.
   */
  override val body: JSONObject? get() {
    return mBody.serialize()
  }

  override val requestType: ERequestType get() = mRequestType
}
