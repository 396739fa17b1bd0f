/*
 * Lists the outcomes of a PDF report request: a success carrying report response data, or one of
 * four failure kinds without payload.
 */
package de.fendazo.fendazo360.modules.newMeasurement.service

import com.fendazo.sdk.modules.reports.network.models.ReportResponseData

sealed class CreatePdfResult {
    data class Success(val data: ReportResponseData) : CreatePdfResult()
    object UnknownId : CreatePdfResult()
    object NoInternet : CreatePdfResult()
    object NetworkError : CreatePdfResult()
    object AccessTokenError : CreatePdfResult()
}
