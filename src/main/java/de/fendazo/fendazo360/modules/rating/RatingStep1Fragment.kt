/*
 * Shows the first rating question and routes the answer: yes pushes the second rating screen, and
 * no opens a feedback mail and leaves this screen. Texts come from localized sync ids and are
 * bound once the view exists. The view binding lives only between onCreateView and onDestroyView.
 */
package de.fendazo.fendazo360.modules.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentRatingStep1Binding

/**
 * Screen asking whether the user likes the app.
 * Leads either to the rating screen or to a feedback mail.
 */
class RatingStep1Fragment : BaseFragment() {

    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view hierarchy
     * alive.
     */
    private var _binding: FragmentRatingStep1Binding? = null
    private val binding: FragmentRatingStep1Binding
        get() = _binding ?: error("Binding only available between onCreateView and onDestroyView.")

    private fun bindTexts() {
        with(binding) {
            headline.text = SyncIds.RATING_SCREEN_HEADLINE.localizedText
            yesButton.setText(SyncIds.RATING_SCREEN_BUTTON_YES_GREAT.localizedText)
            yesButton.setOnClickListener { navigateToRatingStep2() }
            noButton.setText(SyncIds.RATING_SCREEN_BUTTON_WELL_MY_CRITICISM.localizedText)
            noButton.setOnClickListener { openFeedbackMail() }
        }
    }

    private fun navigateToRatingStep2() {
        this.toNavigationActivity().navigateTo(RatingStep2Fragment())
    }

    /**
     * The mail app is opened first, and then this screen is left through navigateUp.
     */
    private fun openFeedbackMail() {
        openMailAppForFeedback()
        toNavigationActivity().navigateUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the root is not attached here and is returned for the
        // fragment to add.
        _binding = FragmentRatingStep1Binding.inflate(/* inflater = */ layoutInflater)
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
        // Runs after onCreateView, so binding is set when bindTexts reads it.
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
        // do not ask again in this session, and only after further measurements
        RatingController.markRated(requireContext())
    }
}
