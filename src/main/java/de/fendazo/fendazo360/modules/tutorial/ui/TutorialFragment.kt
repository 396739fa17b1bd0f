/*
 * Runs a step-by-step tutorial whose state lives in TutorialViewModel: the fragment renders each
 * step's caption, text, image or video and the back and next buttons from the view model's
 * LiveData, and forwards button clicks back to it. The video player belongs to the view model; the
 * fragment attaches it to playerView and pauses or plays it with its own lifecycle. When the view
 * model emits a close event, the arguments set by newInstance decide whether to open the
 * dashboard, start a measurement or navigate back.
 */
package de.fendazo.fendazo360.modules.tutorial.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.models.MediaContent
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.utils.Event
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import de.fendazo.fendazo360.databinding.FragmentTutorialBinding
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.newMeasurement.extensions.startMeasurementWithBlacklistCheck
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService

class TutorialFragment : BaseFragment() {

    /**
     * The factory gets only whether a measurement type was passed, so the view model must not be
     * touched before arguments exist, since readMeasurementType calls requireArguments and throws
     * without a bundle.
     */
    private val viewModel: TutorialViewModel by viewModels {
        TutorialViewModelFactory(readMeasurementType() != null)
    }

    private lateinit var binding: FragmentTutorialBinding
    private var navigateToDashboard: Boolean = false

    private fun readMeasurementType(): EMeasurementType? {
        // The safe cast yields null when the key is absent, when null was stored, or when the
        // value is not an EMeasurementType.
        return requireArguments().getSerializable(EXTRA_MEASUREMENT_TYPE) as? EMeasurementType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTutorialBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and playing in onResume keeps playback tied to the fragment being in the
        // foreground.
        viewModel.player.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.player.play()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.playerView.player = viewModel.player

        // True opens the no-internet alert with retry and dismiss actions; false restores the
        // player and hides the no-internet icon.
        viewModel.playbackFailedLive.observe(viewLifecycleOwner) {
            when (it) {
                true -> {
                    val retry = DialogInterface.OnClickListener { _, _ ->
                        binding.noInternetIcon.visibility = View.INVISIBLE
                        binding.playerView.visibility = View.VISIBLE
                        // Retry re-shows the current step before preparing and playing again.
                        viewModel.showCurrentStep()
                        viewModel.player.prepare()
                        viewModel.player.play()
                    }

                    // Dismiss leaves the icon in place of the player; the video branch below
                    // checks that icon before showing playerView.
                    val dismiss = DialogInterface.OnClickListener { _, _ ->
                        binding.noInternetIcon.visibility = View.VISIBLE
                        binding.playerView.visibility = View.INVISIBLE
                    }

                    AlertHelper.showNoInternetAlert(requireContext(), dismiss, retry);
                }
                false -> {
                    binding.noInternetIcon.visibility = View.INVISIBLE
                    binding.playerView.visibility = View.VISIBLE
                }
            }
        }

        navigateToDashboard = requireArguments().getBoolean(EXTRA_NAVIGATE_TO_DASHBOARD)

        binding.backButton.setOnClickListener {
            viewModel.goToPreviousStep()
        }
        viewModel.backButtonTextLive.observe(viewLifecycleOwner) {
            // On the first step the button is hidden, but its text is still updated.
            if (viewModel.isFirstStep) {
                binding.backButton.visibility = View.INVISIBLE
            } else {
                binding.backButton.visibility = View.VISIBLE
            }
            binding.backButton.text = it
        }

        binding.nextButton.setOnClickListener {
            viewModel.goToNextStep()
        }
        viewModel.nextButtonTextLive.observe(viewLifecycleOwner) {
            // The orange background marks only the last step of a tutorial that will start a
            // measurement; every other case uses cyan.
            if (viewModel.isLastStep && viewModel.startMeasurement) {
                binding.nextButton.setBackgroundResource(R.drawable.clickable_background_orange)
            } else {
                binding.nextButton.setBackgroundResource(R.drawable.clickable_background_cyan_dark)
            }
            binding.nextButton.text = it
        }

        viewModel.captionTextLive.observe(viewLifecycleOwner) {
            binding.captionText.text = it
        }

        viewModel.textContentLive.observe(viewLifecycleOwner) {
            binding.contentText.text = it
        }

        // An image step hides the player, and a video step hides the image and reloads the player.
        viewModel.mediaContentLive.observe(viewLifecycleOwner) {
            when (it) {
                is MediaContent.ImageContent -> {
                    binding.playerView.visibility = View.INVISIBLE
                    binding.imageView.visibility = View.VISIBLE

                    binding.imageView.setImageResource(it.image)
                }
                is MediaContent.VideoContent -> {
                    binding.imageView.visibility = View.INVISIBLE

                    viewModel.player.setMediaSource(it.video)

                    // While the no-internet icon is shown, a new video stays hidden until retry
                    // restores the player.
                    if (binding.noInternetIcon.visibility == View.INVISIBLE) {
                        binding.playerView.visibility = View.VISIBLE
                    }

                    viewModel.player.prepare()
                    viewModel.player.play()
                }
            }
        }

        viewModel.closeEventLive.observe(viewLifecycleOwner) {
            // The close action runs only when consume returns non-null.
            if (it.consume() != null) {
                val measurementType = readMeasurementType()
                // The dashboard flag wins over a requested measurement, and going back is the
                // fallback when neither applies.
                if (navigateToDashboard) {
                    toNavigationActivity().navigateTo(DashboardFragment(), TutorialFragment::class.java, true, false)
                }
                // Switch to the measurement if requested
                else if (viewModel.startMeasurement && measurementType != null) {
                    // store in preferences, that the first measure is gone
                    SharedPrefsUtil.setFirstMeasure(false)
                    // The first-measure flag is cleared before the measurement starts.
                    toNavigationActivity().startMeasurementWithBlacklistCheck(
                        measurementType,
                        false
                    )
                }
                // Otherwise go back to the previous screen
                else {
                    // findNavController throws IllegalStateException when the fragment is not
                    // hosted by a navigation host; that path then starts a background user-data
                    // sync and lets the activity navigate up instead.
                    try {
                        findNavController().navigateUp()
                    } catch (e: IllegalStateException) {
                        // Do a background sync for the userdata
                        SyncUserDataService.startBackgroundSync(requireContext())

                        toNavigationActivity().navigateUp()
                    }
                }
            }
        }

    }

    companion object {

        private const val EXTRA_MEASUREMENT_TYPE = "extraMeasurementType"
        private const val EXTRA_NAVIGATE_TO_DASHBOARD = "extraNavigateToDashboard"

        /**
         * Passing null for measurementType makes the view model factory receive false, and the
         * close event can then only lead to the dashboard or back.
         */
        fun newInstance(
            measurementType: EMeasurementType?,
            navigateToDashboard: Boolean = false
        ): TutorialFragment {
            return TutorialFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_MEASUREMENT_TYPE, measurementType)
                    putBoolean(EXTRA_NAVIGATE_TO_DASHBOARD, navigateToDashboard)
                }
            }
        }
    }
}
