/*
 * Shows a summary screen with a localized title, body and OK label, keeping OK disabled behind a
 * loading indicator until the parent fragment manager delivers a "result_send_successful" result.
 * Pressing OK then navigates up through the hosting navigation activity.
 */
package de.fendazo.fendazo360.modules.tcc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentCardioFinderSurveySummaryBinding

class CardioFinderSurveySummaryFragment: Fragment() {
    private lateinit var binding: FragmentCardioFinderSurveySummaryBinding

    private fun showOkButton() {
        // Also hides the loading indicator, so the enabled button and the indicator are not shown
        // together.
        binding.continueButton.setUserInteractionEnbaled(true)
        binding.loadingIndicator.visibility = View.GONE
    }

    private fun bindTexts() {
        binding.title.text = SyncIds.CARDIOFINDER_SURVEY_SUMMARY_TITLE.localizedText
        binding.bodyText.text = SyncIds.CARDIOFINDER_SURVEY_SUMMARY_TEXT.localizedText
        binding.continueButton.setText(SyncIds.BUTTON_LABEL_OK.localizedText)

        // Starts disabled, and only showOkButton re-enables it, so this button cannot leave the
        // screen until the result arrives.
        binding.continueButton.setUserInteractionEnbaled(false)
        binding.continueButton.setOnClickListener {
            toNavigationActivity().navigateUp()
        }
    }

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardioFinderSurveySummaryBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with this fragment as lifecycle owner; the result bundle is ignored, and only
        // the arrival of the key matters.
        parentFragmentManager.setFragmentResultListener("result_send_successful", this) { _, _ ->
            showOkButton()
        }

        bindTexts()
    }

    //endregion
}
