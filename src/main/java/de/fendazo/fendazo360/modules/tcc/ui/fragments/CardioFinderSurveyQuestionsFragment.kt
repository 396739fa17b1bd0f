/*
 * Steps through the survey questions one at a time, showing each in a single-question child
 * fragment and collecting the chosen answers into a map of question id to answer id. A child posts
 * "answerSelected" with both ids, which stores the answer and enables the continue button.
 * Pressing continue shows the next question, which disables the button again until a new answer
 * arrives. Once the iterator is exhausted, the map is posted to the parent under
 * "allQuestionsAnswered".
 */
package de.fendazo.fendazo360.modules.tcc.ui.fragments

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.survey.Survey
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentCardioFinderSurveyQuestionsBinding

/**
 * Main fragment (one of the [CardioFinderSurveyFragment] children) to handle all
 * [Survey.Question]s. Creates one child [CardioFinderSurveySingleQuestionFragment] per question and
 * shows the next, until all questions are answered successfully. If all questions were answered, sends out the result.
 *
 * If one question child was successfully shown, the other fragments are removed.
 */
class CardioFinderSurveyQuestionsFragment(private val questions: List<Survey.Question>) : Fragment() {

    private val title = SyncIds.CARDIOFINDER_SURVEY_QUESTION.localizedText

    /**
     * Created once with the fragment and never reset, so each showNextQuestion call resumes after
     * the last question shown.
     */
    private var questionIterator: ListIterator<Survey.Question> = questions.listIterator()
    private val answers: SurveyAnswers = hashMapOf()

    private lateinit var binding: FragmentCardioFinderSurveyQuestionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardioFinderSurveyQuestionsBinding.inflate(
            inflater,
            null,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        childFragmentManager.setFragmentResultListener(
            "answerSelected",
            this,
            ::onAnswerSelected
        )

        setupContinueButton()
        showNextQuestion()
    }

    private fun recordAnswer(result: Bundle) {
        val questionId =
            result.getString("questionId") ?: throw IllegalStateException("Question Id not provided in result bundle")
        val answerId =
            result.getString("answerId") ?: throw IllegalStateException("Answer Id not provided in result bundle")

        // Selecting another answer for the same question overwrites the earlier one, so the map
        // holds at most one answer per question.
        answers[questionId] = answerId
        binding.continueButton.setUserInteractionEnbaled(true)
    }

    private fun onAnswerSelected(requestKey: String, result: Bundle) = recordAnswer(result)

    private fun setupContinueButton() {
        binding.continueButton.setUserInteractionEnbaled(false)
        binding.continueButton.setText(SyncIds.BUTTON_LABEL_CONTINUE.localizedText)
        binding.continueButton.setOnClickListener(::onContinueClicked)
    }

    private fun onContinueClicked(@Suppress("UNUSED_PARAMETER") view: View) = showNextQuestion()

    private fun showNextQuestion() {
        // With an empty question list, the very first call from onViewCreated posts an empty
        // answer map straight away.
        if (!questionIterator.hasNext()) {
            // All questions answered, send result to parents
            parentFragmentManager.setFragmentResult("allQuestionsAnswered", bundleOf("surveyResult" to answers))
            return
        }

        // nextIndex is zero-based and next() has not been called yet, so with three questions the
        // first pass shows 1/3 and the last shows 3/3.
        val nextQuestionIndex = questionIterator.nextIndex() + 1

        binding.questionProgressText.text = "$title $nextQuestionIndex/${questions.size}"
        binding.continueButton.setUserInteractionEnbaled(false)

        // next() advances the iterator here, after the progress text was built from nextIndex.
        val questionFragment = CardioFinderSurveySingleQuestionFragment(questionIterator.next())

        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
            .replace(binding.questionFragmentContainer.id, questionFragment)
            .commit()
    }

    companion object
}
