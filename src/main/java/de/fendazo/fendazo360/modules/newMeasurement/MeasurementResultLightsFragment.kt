/*
 * Shows a measurement's short report as a three-light traffic signal and moves the user on from
 * it. onViewCreated may first send the user to the disturber screen, then collects shortReports
 * from the nav-graph-scoped MeasurementViewModel, maps each report to a LightsConfiguration with
 * createLightsConfiguration and binds it with applyLights. For free reports the highlighted
 * light's action shows the result text inline, while for premium reports it navigates to the short
 * report screen. pdfReports are collected by a separate handler object, and the cardio finder card
 * appears only when CardioInfoService returns info.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.os.Bundle
import android.transition.TransitionManager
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
import com.fendazo.sdk.modules.measurement.network.models.ShortReportFree
import com.fendazo.sdk.modules.measurement.network.models.ShortReportPremium
import com.fendazo.sdk.modules.user.models.EAnalyzeResult
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.models.EReportNavigation
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.databinding.FragmentMeasurementLightsBinding
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementType
import de.fendazo.fendazo360.modules.report.models.EReportViewState
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.CardioFinderNextStepsInfoFragment
import de.fendazo.fendazo360.modules.tcc.storage.CardioInfoService
import kotlinx.coroutines.launch

class MeasurementResultLightsFragment : Fragment() {

    /**
     * Scoped to measurement_graph, so this instance and its state are shared with the other
     * destinations of that graph, not recreated per fragment.
     */
    private val viewModel by navGraphViewModels<MeasurementViewModel>(R.id.measurement_graph)
    private val cardioInfoService = CardioInfoService

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentMeasurementLightsBinding

    //region Navigation

    /** Opens the report screen for the given PDF report */
    internal fun openReport(report: PdfReport) {
        // Opens the report as not yet analyzed and in open-only mode.
        findNavController().navigate(
            MeasurementResultLightsFragmentDirections.actionToReportDetailFragment(
                report,
                EReportViewState.NOT_ANALYZED,
                EReportNavigation.OPEN_REPORT_ONLY
            )
        )
        // Runs after navigating and sets the view model's analyze-after-measurement state, which
        // onViewCreated checks through shouldAnalyzeAfterMeasurement.
        viewModel.enableAnalyzeAfterMeasurement()
    }

    private fun navigateToNextStep() {
        findNavController()
            .navigate(MeasurementResultLightsFragmentDirections.actionToShortReportFragment())
    }

    //endregion

    private fun createPremiumLightsConfiguration(report: ShortReportPremium): LightsConfiguration {
        // Exactly one light carries a coloured drawable and the onClick, and the others are
        // transparent or hidden; for example BAD makes the top light red and clickable. The when
        // is an expression over the enum with no else, so a new EAnalyzeResult value must be
        // handled here before it compiles.
        return when (report.lightResult) {
            EAnalyzeResult.GOOD -> LightsConfiguration(
                top = LightConfiguration(
                    drawableResId = R.drawable.details_bad_transparent,
                    transparent = true
                ),
                middle = LightConfiguration(
                    drawableResId = R.drawable.details_neutral_transparent,
                    transparent = true
                ),
                bottom = LightConfiguration(
                    drawableResId = R.drawable.details_good_green,
                    onClick = {
                        navigateToNextStep()
                    }
                )
            )
            EAnalyzeResult.NEUTRAL ->
                LightsConfiguration(
                    top = LightConfiguration(
                        drawableResId = R.drawable.details_bad_transparent,
                        transparent = true
                    ),
                    middle = LightConfiguration(
                        drawableResId = R.drawable.details_neutral_yellow,
                        onClick = {
                            navigateToNextStep()
                        }
                    ),
                    bottom = LightConfiguration(
                        drawableResId = R.drawable.details_good_neutral_transparent,
                        transparent = true
                    )
                )
            EAnalyzeResult.BAD ->
                LightsConfiguration(
                    top = LightConfiguration(
                        drawableResId = R.drawable.details_bad_red,
                        onClick = {
                            navigateToNextStep()
                        }
                    ),
                    middle = LightConfiguration(
                        drawableResId = R.drawable.details_neutral_transparent,
                        transparent = true
                    ),
                    bottom = LightConfiguration(
                        drawableResId = R.drawable.details_good_neutral_transparent,
                        transparent = true
                    )
                )
            // UNCERTAIN_BAD and UNCERTAIN both use the gray top light and differ only in whether
            // the lower lights stay as transparent placeholders or are hidden.
            EAnalyzeResult.UNCERTAIN_BAD ->
                LightsConfiguration(
                    top = LightConfiguration(
                        drawableResId = R.drawable.details_bad_uncertain_gray,
                        onClick = {
                            navigateToNextStep()
                        }
                    ),
                    middle = LightConfiguration(
                        drawableResId = R.drawable.details_neutral_transparent,
                        transparent = true
                    ),
                    bottom = LightConfiguration(
                        drawableResId = R.drawable.details_good_neutral_transparent,
                        transparent = true
                    )
                )
            EAnalyzeResult.UNCERTAIN ->
                LightsConfiguration(
                    top = LightConfiguration(
                        drawableResId = R.drawable.details_bad_uncertain_gray,
                        onClick = {
                            navigateToNextStep()
                        }
                    ),
                    middle = LightConfiguration(
                        visible = false
                    ),
                    bottom = LightConfiguration(
                        visible = false
                    )
                )
        }
    }

    /**
     * Compose rendering is delegated to a handler object that receives this fragment; the card is
     * made visible only after its content has been set.
     */
    private fun showCardioFinderCard() {
        binding.cardioFinderCard.setContent {
            HeartbeatsTheme {
                MeasurementResultLightsFragmentShowCardioFinderCardClosure1x1(this@MeasurementResultLightsFragment).renderCardioFinderCard()
            }
        }
        binding.cardioFinderCard.isVisible = true
    }

    private fun bindFreeReport(report: ShortReportFree) {
        // Only GOOD gets dark_blue; every other result, including NEUTRAL and UNCERTAIN, falls
        // into the bluish_gray branch.
        val backgroundColor: Int = when (report.lightResult) {
            EAnalyzeResult.GOOD -> R.color.dark_blue
            else -> R.color.bluish_gray
        }

        binding.shortReportContainer.setBackgroundResource(backgroundColor)
        binding.shortReportHeadlineText.text = report.resultTitle
        binding.shortReportContentText.text = report.resultText

        // Must come before the visibility change so that the container appearing is animated;
        // called afterwards, it would capture nothing.
        TransitionManager.beginDelayedTransition(binding.root)
        binding.shortReportContainer.isVisible = true
    }

    /**
     * Maps the configuration slots to the matching views in top, middle, bottom order.
     */
    private fun applyLights(configuration: LightsConfiguration) {
        bindConfiguration(binding.topLight, configuration.top)
        bindConfiguration(binding.middleLight, configuration.middle)
        bindConfiguration(binding.bottomLight, configuration.bottom)
    }

    /**
     * Free reports use at most two lights, and bottom is hidden in both branches. GOOD highlights
     * the middle light in blue; any other result highlights the top light in orange. The click
     * action reveals the result text on this screen instead of navigating.
     */
    private fun createFreeLightsConfiguration(report: ShortReportFree) =
        when (report.lightResult) {
            EAnalyzeResult.GOOD -> LightsConfiguration(
                top = LightConfiguration(
                    drawableResId = R.drawable.details_free_bad_transparent,
                    transparent = true
                ),
                middle = LightConfiguration(
                    drawableResId = R.drawable.details_good_blue,
                    onClick = { bindFreeReport(report) }
                ),
                bottom = LightConfiguration(
                    visible = false
                )
            )
            else -> LightsConfiguration(
                top = LightConfiguration(
                    drawableResId = R.drawable.details_bad_orange,
                    onClick = { bindFreeReport(report) }
                ),
                middle = LightConfiguration(
                    drawableResId = R.drawable.details_good_neutral_transparent,
                    transparent = true
                ),
                bottom = LightConfiguration(
                    visible = false
                )
            )
        }

    private fun createLightsConfiguration(report: ShortReport): LightsConfiguration {
        // Any ShortReport subtype other than the free and premium ones throws, and the throw
        // happens inside the shortReports collector in onViewCreated.
        return when (report) {
            is ShortReportFree -> createFreeLightsConfiguration(report)
            is ShortReportPremium -> createPremiumLightsConfiguration(report)
            else -> throw IllegalArgumentException("Report of type ${report::class.java.simpleName} not supported here.")
        }
    }

    //region Navigation

    internal fun openCardioFinderNextSteps() {
        // Goes through the hosting navigation activity rather than this fragment's NavController,
        // passing DashboardFragment's class along with the new fragment.
        toNavigationActivity()
            .navigateTo(CardioFinderNextStepsInfoFragment(), DashboardFragment::class.java)
    }

    //endregion

    private fun navigateToDisturber() {
        // Tells the disturber screen that it was opened for analysis after a measurement.
        findNavController().navigate(
            MeasurementResultLightsFragmentDirections.actionToDisturberFragment(
                DisturberCallType.ANALYZE_AFTER_MEASUREMENT
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        binding = FragmentMeasurementLightsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The redirect does not end setup; the collectors and the checks below still run on this
        // view.
        if (viewModel.shouldAnalyzeAfterMeasurement()) {
            navigateToDisturber()
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed and binding
        // is not touched afterwards. Each emitted report rebuilds and rebinds all three lights.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.shortReports.collect { report ->
                applyLights(createLightsConfiguration(report))
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pdfReports.collect(MeasurementResultLightsFragmentOnViewCreatedClosure2x1(this@MeasurementResultLightsFragment))
        }

        // Back navigation is switched on here only for Free measurements; for other types it is
        // left as it was.
        if (viewModel.measurementType == MeasurementType.Free) {
            toNavigationActivity().setBackNavigationEnabled(visible = true)
        }

        // Without cardio finder info the card keeps the visibility that the layout gives it.
        if (CardioInfoService.getCardiofinderInfo() != null) {
            showCardioFinderCard()
        }
    }
}
