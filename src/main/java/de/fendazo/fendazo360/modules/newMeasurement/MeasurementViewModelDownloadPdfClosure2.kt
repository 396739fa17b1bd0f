/*
 * Holds everything needed for one PDF download as a suspending no-argument function, so the
 * download can be started later from any coroutine with exactly the values captured here.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import com.fendazo.sdk.modules.measurement.network.models.PremiumResponseReportData
import com.fendazo.sdk.modules.reports.models.PDFInfo
import com.fendazo.sdk.modules.reports.network.models.ReportResponseData
import com.fendazo.sdk.modules.user.models.Person

internal class MeasurementViewModelDownloadPdfClosure2(
    private val viewModel: MeasurementViewModel,
    private val reportData: PremiumResponseReportData,
    private val reportResponseData: ReportResponseData,
    private val pdfInfo: PDFInfo,
    private val receiver: Person,
    private val shareWithAthlete: Boolean
) : suspend () -> Unit {
    /**
     * Each call runs downloadPdf again with the same stored values; nothing here records whether
     * it already ran.
     */
    override suspend fun invoke() {
        viewModel.downloadPdf(reportData, reportResponseData, pdfInfo, receiver, shareWithAthlete)
    }
}
