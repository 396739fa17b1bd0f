/*
 * Collects emitted PDF reports for the result lights fragment and reveals its show-PDF button,
 * which opens the most recently emitted report.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.transition.TransitionManager
import android.view.View
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.report.models.PdfReport
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that shows the PDF button once a PDF report is emitted.
 */
internal class MeasurementResultLightsFragmentOnViewCreatedClosure2x1(
    private val fragment: MeasurementResultLightsFragment
) : FlowCollector<PdfReport> {

    override suspend fun emit(report: PdfReport) {
        fragment.binding.showPdf.apply {
            text = SyncIds.MAIN_SHOW_PDF_LABEL.localizedText
            // The listener captures this emission's report, so each later emission replaces it
            // with a listener for the newer report.
            setOnClickListener { view -> onPdfButtonClick(fragment, report, view) }
        }

        // Started before the visibility change so that the button's appearance is animated.
        TransitionManager.beginDelayedTransition(fragment.binding.root)
        fragment.binding.showPdf.visibility = View.VISIBLE
    }

    private fun onPdfButtonClick(
        fragment: MeasurementResultLightsFragment,
        pdfReport: PdfReport,
        view: View
    ) {
        fragment.openReport(pdfReport)
    }
}
