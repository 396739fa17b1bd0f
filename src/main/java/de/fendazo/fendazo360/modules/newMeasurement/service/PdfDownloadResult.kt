/*
 * Outcome of a PDF download: the stored report on success, otherwise a network-failure kind.
 */
package de.fendazo.fendazo360.modules.newMeasurement.service

import de.fendazo.fendazo360.modules.report.models.PdfReport

sealed class PdfDownloadResult {
    data class Success(val pdfReport: PdfReport) : PdfDownloadResult()
    object NetworkError : PdfDownloadResult()
    object NoInternet : PdfDownloadResult()
}
