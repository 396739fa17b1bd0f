/*
 * Second rating screen offering to rate now, later or never, and each choice ends on the
 * dashboard. Rate now resets the measurement count through RatingController and opens the store
 * page. Never only resets the count, and later changes nothing stored. Binding handling matches
 * the first step: set in onCreateView and cleared in onDestroyView.
 */
package de.fendazo.fendazo360.modules.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.clearBackStack
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentRatingStep2Binding
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment

/**
 * Reached from the first rating screen after the yes answer.
 */
class RatingStep2Fragment : BaseFragment() {

    private var _binding: FragmentRatingStep2Binding? = null
    private val binding: FragmentRatingStep2Binding
        get() = _binding ?: error("Binding only available between onCreateView and onDestroyView.")

    /**
     * The back stack is cleared before the dashboard is pushed, so the dashboard goes onto an
     * emptied stack instead of above the rating screens.
     */
    private fun navigateToDashboard() {
        toNavigationActivity().clearBackStack()
        toNavigationActivity().navigateTo(DashboardFragment())
    }

    private fun bindTexts() {
        with(binding) {
            headline.text = SyncIds.RATING_SCREEN_RATE_FENDAZO_HEARTBEATS.localizedText
            rateNowButton.setText(SyncIds.RATING_SCREEN_VOTE_NOW.localizedText)
            rateNowButton.setOnClickListener { onVoteNowClicked() }
            rateLaterButton.setText(SyncIds.ALERT_BUTTON_LATER.localizedText)
            rateLaterButton.setOnClickListener { onLaterClicked() }
            rateNeverButton.setText(SyncIds.ALERT_BUTTON_DONT_ASK_AGAIN.localizedText)
            rateNeverButton.setOnClickListener { onDontAskAgainClicked() }
        }
    }

    /**
     * Order: reset the count, open the store page, then go to the dashboard, all within one click.
     */
    private fun onVoteNowClicked() {
        RatingController.resetMeasurementCount(requireContext())
        openPlayStoreHeartbeatsPage()
        navigateToDashboard()
    }

    /**
     * Unlike the other two choices, later leaves the measurement count untouched.
     */
    private fun onLaterClicked() = navigateToDashboard()

    private fun onDontAskAgainClicked() {
        RatingController.resetMeasurementCount(requireContext())
        navigateToDashboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Same container-less inflation as in the first step.
        _binding = FragmentRatingStep2Binding.inflate(/* inflater = */ layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
    }
}
