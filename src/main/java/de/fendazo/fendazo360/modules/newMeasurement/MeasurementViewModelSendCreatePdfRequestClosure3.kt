/*
 * Holds the arguments of one PDF creation request as a suspending no-argument function, so it can
 * be run, or run again, later from a coroutine.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import com.fendazo.sdk.modules.measurement.network.models.PremiumResponseReportData
import com.fendazo.sdk.modules.reports.models.PDFInfo
import com.fendazo.sdk.modules.user.models.Person

internal class MeasurementViewModelSendCreatePdfRequestClosure3(
    private val viewModel: MeasurementViewModel,
    private val reportData: PremiumResponseReportData,
    private val pdfInfo: PDFInfo,
    private val shareWithAthlete: Boolean,
    private val receiver: Person
) : suspend () -> Unit {
    /**
     * The stored values pass through unchanged, in the order sendCreatePdfRequest expects.
     */
    override suspend fun invoke() {
        viewModel.sendCreatePdfRequest(reportData, pdfInfo, shareWithAthlete, receiver)
    }
}
