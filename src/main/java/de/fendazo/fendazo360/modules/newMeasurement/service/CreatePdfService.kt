/*
 * Sends a put-report request for a measurement through HeartbeatsRequestHandler and folds the
 * outcome into a CreatePdfResult. An access token failure returns before any response is examined.
 * Otherwise the response is cast to PutReportResponse, and its base result picks the case.
 */
package de.fendazo.fendazo360.modules.newMeasurement.service

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.modules.reports.network.PutReportRequest
import com.fendazo.sdk.modules.reports.network.PutReportResponse
import com.fendazo.sdk.modules.reports.network.models.EReportErrorCode
import com.fendazo.sdk.modules.reports.network.models.ReportRequestData

import de.fendazo.fendazo360.core.extensions.app.HeartbeatsRequestHandlerResult
import de.fendazo.fendazo360.core.extensions.app.performRequest
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.modules.newMeasurement.extensions.requireReportData
import de.fendazo.fendazo360.modules.newMeasurement.extensions.requireResult

object CreatePdfService {
    suspend fun requestPdfReport(measurementId: String, data: ReportRequestData): CreatePdfResult {
        val request = PutReportRequest(data, measurementId)
        val result = HeartbeatsRequestHandler.performRequest(request)
        return when (result) {
            is HeartbeatsRequestHandlerResult.AccessTokenError -> CreatePdfResult.AccessTokenError
            is HeartbeatsRequestHandlerResult.RequestSuccessful -> {
                // The cast throws ClassCastException if the handler returns any other response
                // type.
                val response = result.response as PutReportResponse
                when (response.baseResult) {
                    BaseResponse.EResult.SUCCESS -> CreatePdfResult.Success(response.requireReportData())
                    BaseResponse.EResult.NOT_SUCCESS -> {
                        // This when is used as an expression and maps only UNKNOWN_ID, so it
                        // compiles only while that is the enum's single value. Adding an error
                        // code needs a new branch here.
                        when (response.requireResult()) {
                            EReportErrorCode.UNKNOWN_ID -> CreatePdfResult.UnknownId
                        }
                    }

                    BaseResponse.EResult.NO_INTERNET -> CreatePdfResult.NoInternet
                    // A server error is the only base result that maps to NetworkError.
                    BaseResponse.EResult.SERVER_ERROR -> CreatePdfResult.NetworkError
                }
            }
        }
    }
}
