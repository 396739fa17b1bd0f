/*
 * Answers a PDF request for an earlier measurement result. It takes the PDF options, the share
 * flag and the receiver, then starts sendCreatePdfRequest in a new coroutine.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.lifecycle.viewModelScope
import com.fendazo.sdk.modules.reports.models.PDFInfo
import com.fendazo.sdk.modules.user.models.Person
import de.fendazo.fendazo360.modules.newMeasurement.service.MeasurementResult
import kotlinx.coroutines.launch

internal class MeasurementViewModelSendMeasurementDataClosure3(
    private val viewModel: MeasurementViewModel,
    private val result: MeasurementResult
) : (PDFInfo, Boolean, Person) -> Unit {
    override fun invoke(pdfInfo: PDFInfo, shareWithAthlete: Boolean, receiver: Person) {
        // Launching in viewModelScope lets invoke return at once, and the request is cancelled
        // when the view model is cleared.
        viewModel.viewModelScope.launch {
            // The result is expected to be a premium result when a PDF is requested
            val reportData = (result as MeasurementResult.ResultPremium).data
            viewModel.sendCreatePdfRequest(reportData, pdfInfo, shareWithAthlete, receiver)
        }
    }
}
