/*
 * Runs the cardio-finder survey flow. A questions child fragment is added to the container. When
 * that child posts "allQuestionsAnswered" with the answer map, the map is sent through
 * UserNotificationService on the IO dispatcher while the container switches to the summary
 * fragment. The send and the summary swap run independently, so the summary appears before the
 * send finishes. A failed send opens a retry dialog that repeats the send with the same answers; a
 * successful send posts "result_send_successful" to the child fragments.
 */
package de.fendazo.fendazo360.modules.tcc.ui.fragments

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE
import androidx.lifecycle.lifecycleScope
import com.fendazo.sdk.modules.survey.Survey
import de.fendazo.fendazo360.core.alerts.showRetryDialog
import de.fendazo.fendazo360.databinding.FragmentCardioFinderSurveyBinding
import de.fendazo.fendazo360.modules.notification.UserNotificationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Contains all [Survey.Question]s and the summary screen. Starts with [CardioFinderSurveyQuestionsFragment];
 * once all questions are answered, the result is sent and the survey summary is shown. If sending the result
 * fails, a retry dialog is shown.
 */
class CardioFinderSurveyFragment(private val survey: Survey) : Fragment() {

    private lateinit var binding: FragmentCardioFinderSurveyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardioFinderSurveyBinding.inflate(
            inflater, null, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The questions child posts on its parentFragmentManager, which is this fragment's
        // childFragmentManager, so the listener must be registered here and the key must match.
        childFragmentManager.setFragmentResultListener("allQuestionsAnswered", this, ::onAllQuestionsAnswered)

        childFragmentManager.beginTransaction()
            .add(binding.questionsFragmentContainer.id, CardioFinderSurveyQuestionsFragment(survey.questions))
            .commit()
    }

    private fun onAllQuestionsAnswered(requestKey: String, result: Bundle) = showSummary(result)

    /**
     * Send the survey result and show the cardio-finder survey summary page.
     */
    private fun showSummary(result: Bundle) {
        // The questions child puts its answer map under "surveyResult"; a missing or wrongly typed
        // value is treated as a programming error and crashes.
        val surveyResult =
            (result.getSerializable("surveyResult") as? SurveyAnswers) ?: throw IllegalStateException(
                "${CardioFinderSurveyQuestionsFragment::class.java.simpleName} did " +
                        "not provide survey result"
            )

        // Launched in lifecycleScope so the send is cancelled if this fragment is destroyed; the
        // transaction below does not wait for it.
        lifecycleScope.launch {
            sendSurveyResult(surveyResult)
        }

        childFragmentManager.beginTransaction().setTransition(TRANSIT_FRAGMENT_FADE)
            .replace(binding.questionsFragmentContainer.id, CardioFinderSurveySummaryFragment())
            .commit()
    }

    private suspend fun sendSurveyResult(answers: SurveyAnswers) {
        val success = withContext(Dispatchers.IO) {
            UserNotificationService.unsubscribeFromCardioFinderReminderUserNotification(answers)
        }

        if (!success) {
            // Each retry launches a fresh coroutine that calls this method again, so every further
            // failure shows another dialog until a send succeeds.
            requireActivity().showRetryDialog(
                retryAction = {
                    lifecycleScope.launch {
                        sendSurveyResult(answers)
                    }
                }
            )
        } else {
            childFragmentManager.setFragmentResult("result_send_successful", bundleOf())
        }
    }

    companion object
}
