/*
 * Builds the type-specific network request for a measurement from its meta type, sends it through
 * HeartbeatsRequestHandler.performRequest and turns the outcome into a MeasurementResult. An
 * access token failure is returned before any response is read. Otherwise the response's base
 * result chooses between report data on success, a mapped server error code, or a connectivity
 * result. Sandbox mode is rejected both when building the request and when reading a successful
 * response.
 */
package de.fendazo.fendazo360.modules.newMeasurement.service

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.measurement.network.MeasurementFreeRequest
import com.fendazo.sdk.modules.measurement.network.MeasurementFreeResponse
import com.fendazo.sdk.modules.measurement.network.MeasurementPremiumExactRequest
import com.fendazo.sdk.modules.measurement.network.MeasurementPremiumResponse
import com.fendazo.sdk.modules.measurement.network.MeasurementPremiumShortRequest
import com.fendazo.sdk.modules.measurement.network.MeasurementRequest
import com.fendazo.sdk.modules.measurement.network.MeasurementResponse
import com.fendazo.sdk.modules.measurement.network.MeasurementSandboxResponse
import com.fendazo.sdk.modules.measurement.network.models.EMeasurementErrorCode
import com.fendazo.sdk.modules.measurement.network.models.MeasurementFreeRequestData
import com.fendazo.sdk.modules.measurement.network.models.MeasurementPremiumExactRequestData
import com.fendazo.sdk.modules.measurement.network.models.MeasurementPremiumShortRequestData
import com.fendazo.sdk.modules.measurement.network.models.MeasurementRequestData
import de.fendazo.fendazo360.core.extensions.app.HeartbeatsRequestHandlerResult
import de.fendazo.fendazo360.core.extensions.app.performRequest
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.modules.newMeasurement.extensions.requireFreeReportData
import de.fendazo.fendazo360.modules.newMeasurement.extensions.requirePremiumReportData
import de.fendazo.fendazo360.modules.newMeasurement.extensions.requireResult

/* Network service for measurement */
object MeasurementService {

    /* Measurement endpoint */
    suspend fun makeRequest(measurementData: MeasurementRequestData) : MeasurementResult {
        // This when is an exhaustive expression over the enum. Each supported type wraps the same
        // generic data in its own request-data class, and SANDBOX throws IllegalArgumentException
        // before any network call is made.
        val measurementRequest = when(measurementData.measurementType) {
            EMeasurementMetaType.FREE_SHORT -> MeasurementFreeRequest(MeasurementFreeRequestData(measurementData))
            EMeasurementMetaType.PREMIUM_SHORT -> MeasurementPremiumShortRequest(MeasurementPremiumShortRequestData(measurementData))
            EMeasurementMetaType.PREMIUM_EXACT -> MeasurementPremiumExactRequest(MeasurementPremiumExactRequestData(measurementData))
            EMeasurementMetaType.SANDBOX -> throw IllegalArgumentException("Sandbox mode currently not supported.")
        }

        val requestResult = HeartbeatsRequestHandler.performRequest(measurementRequest)
        // A token failure returns at once, because there is no response to inspect.
        if (requestResult == HeartbeatsRequestHandlerResult.AccessTokenError) {
            return MeasurementResult.AccessTokenError
        }

        // This relies on every result other than AccessTokenError being RequestSuccessful; any
        // other variant would throw ClassCastException here.
        requestResult as HeartbeatsRequestHandlerResult.RequestSuccessful
        // The handler returns a general response, so it is narrowed here. Its concrete subtype
        // later decides which report variant is built.
        val response = requestResult.response as MeasurementResponse

        return when (response.baseResult) {
            // On success the response subtype chooses the result: free and premium responses have
            // their report data extracted through the require extensions, and sandbox responses
            // throw IllegalStateException.
            BaseResponse.EResult.SUCCESS ->
                when (response) {
                    is MeasurementFreeResponse -> MeasurementResult.ResultFree(response.requireFreeReportData())
                    is MeasurementPremiumResponse -> MeasurementResult.ResultPremium(response.requirePremiumReportData())
                    is MeasurementSandboxResponse -> error("Sandbox measurements are currently not supported.")
                }
            BaseResponse.EResult.NOT_SUCCESS ->
                when (response.requireResult()) {
                    EMeasurementErrorCode.BAD_MEASUREMENT -> MeasurementResult.BadMeasurement
                    // Only this error result carries the request's appGeneratedId back to the
                    // caller.
                    EMeasurementErrorCode.REPEAT_MEASUREMENT -> MeasurementResult.RepeatMeasurement(measurementData.appGeneratedId)
                    EMeasurementErrorCode.PREMIUM_EXPIRED -> MeasurementResult.PremiumExpired
                }
            // A server error is reported as NetworkError; no server-specific result is used.
            BaseResponse.EResult.SERVER_ERROR -> MeasurementResult.NetworkError
            BaseResponse.EResult.NO_INTERNET -> MeasurementResult.NoInternet
        }
    }
}
