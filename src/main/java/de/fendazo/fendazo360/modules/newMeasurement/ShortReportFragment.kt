/*
 * Shows a premium short measurement report and a button that opens its PDF. Both are fed by flows
 * of the measurement view model, which is shared across the measurement navigation graph. On view
 * creation the fragment may first forward to the disturber analysis screen if the view model asks
 * for it. It then collects short reports to fill in the date, time, result circles and texts, and
 * collects PDF reports to reveal the PDF button. Opening the PDF navigates to the report detail
 * screen and then calls enableAnalyzeAfterMeasurement on the view model.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.measurement.network.models.ShortReport
import com.fendazo.sdk.modules.measurement.network.models.ShortReportPremium
import de.fendazo.fendazo360.core.ui.models.EReportNavigation
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.NewuiFragmentShortReportBinding
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.newMeasurement.extensions.toColor
import de.fendazo.fendazo360.modules.report.models.EReportViewState
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.sharedbase.utils.FormatUtils
import de.fendazo.sharedbase.utils.LocaleUtils
import kotlinx.coroutines.launch
import java.util.Date

class ShortReportFragment : Fragment() {
    /**
     * Scoped to measurement_graph, so the same instance is shared with the graph's other
     * destinations and outlives this fragment while the graph is on the back stack.
     */
    private val viewModel: MeasurementViewModel by navGraphViewModels(R.id.measurement_graph)
    /**
     * Assigned in onCreateView, so the collectors started in onViewCreated can rely on it being
     * set.
     */
    private lateinit var binding: NewuiFragmentShortReportBinding

    private fun navigateToAnalyze() {
        findNavController().navigate(
            ShortReportFragmentDirections.actionToDisturberFragment(DisturberCallType.ANALYZE_AFTER_MEASUREMENT)
        )
    }

    private fun openReportOnly(report: PdfReport) {
        val action = ShortReportFragmentDirections.actionToReportDetailFragment(
            pdfReport = report,
            viewState = EReportViewState.NOT_ANALYZED,
            navigation = EReportNavigation.OPEN_REPORT_ONLY
        )
        findNavController().navigate(action)
        viewModel.enableAnalyzeAfterMeasurement()
    }

    private fun setupPdfButton(report: PdfReport) {
        with(binding.showPdf) {
            text = SyncIds.MAIN_SHOW_PDF_LABEL.localizedText
            isVisible = true
            setOnClickListener { openReportOnly(report) }
        }
    }

    private fun setupReport(report: ShortReport) {
        // The throw smart-casts report to ShortReportPremium for the rest of the method. Any other
        // subtype propagates out of the shortReports collector.
        if (report !is ShortReportPremium) {
            throw IllegalArgumentException("Tried to setup ShortReportFragment with report other than ShortReportPremium (" + report::class.java.simpleName + ")")
        }
        binding.reportHeartRateCircle.setUseStroke(true)
        binding.reportRhythmCircle.setUseStroke(true)

        // report.date is in seconds and Date expects milliseconds, so 1_700_000_000 becomes
        // 1_700_000_000_000.
        val date = Date(report.date * 1000)
        // Locales with a clock suffix get local formats with the localized suffix appended to the
        // time. Other locales use the default formats.
        if (LocaleUtils.usesClockSuffix()) {
            binding.reportDate.text = FormatUtils.formatDateLocal(date)
            binding.reportTime.text = FormatUtils.formatTimeLocal(date) + " " + SyncIds.REPORT_LIST_CLOCK_STRING.localizedText
        } else {
            binding.reportDate.text = FormatUtils.formatDate(date)
            binding.reportTime.text = FormatUtils.formatTime(date)
        }

        binding.reportRhythmCircle.setColor(report.rhythmResult.toColor(requireContext()))
        binding.reportHeartRateCircle.setColor(report.heartRateResult.toColor(requireContext()))

        binding.reportRhythmResult.text =
            report.rhythmText + "\n" + report.rhythmSignalQualityText
        // trimIndent strips the shared indentation and the blank first and last lines, leaving the
        // heart-rate text and its signal quality on two lines like the rhythm text.
        binding.reportHeartRateResult.text = """
            ${report.heartRateText}
            ${report.heartRateSignalQualityText}
            """.trimIndent()
        binding.reportSuggestion.text = report.suggestionText
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewuiFragmentShortReportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is checked before the collectors start, and the collectors are still launched
        // afterwards.
        if (viewModel.shouldAnalyzeAfterMeasurement()) {
            navigateToAnalyze()
        }

        // Each flow gets its own coroutine so neither blocks the other. The view lifecycle scope
        // cancels both when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.shortReports.collect { setupReport(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The button stays hidden until the first PDF report arrives, and each new report
            // replaces its click target.
            viewModel.pdfReports.collect { setupPdfButton(it) }
        }
    }

}
