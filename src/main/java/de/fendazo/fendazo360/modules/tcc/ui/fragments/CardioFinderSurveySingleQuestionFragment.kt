package de.fendazo.fendazo360.modules.tcc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.fendazo.sdk.modules.survey.Survey
import de.fendazo.fendazo360.core.extensions.app.dpToPx
import de.fendazo.fendazo360.databinding.FragmentCardioFinderSurveySingleQuestionBinding

/**
 * Display the answers of a single question and inform the receiving fragment that handles the
 * result via the `android:fragmentResult`-API.
 *
 * The result Bundle will provide the following entries:
 *  - "questionId" - the question id
 *  - "answerId" - the id of the selected answer
 */
class CardioFinderSurveySingleQuestionFragment(
        private val question: Survey.Question
): Fragment() {
    private lateinit var binding: FragmentCardioFinderSurveySingleQuestionBinding

    /**
     * Get the selected [Survey.Answer] from the radio button group
     */
    private fun getSelectedAnswer(): Survey.Answer? {
        val id = binding.radioButtonGroup.checkedRadioButtonId
        if (id < 0) {
            return null
        }

        val selectedButton: View = binding.radioButtonGroup.findViewById(id)
        val index = binding.radioButtonGroup.indexOfChild(selectedButton)
        return question.answers[index]
    }

    /**
     * Send the result of this fragment to the receiving fragment via setFragmentResult()
     */
    private fun sendAnswerResult() {
        val answer = getSelectedAnswer()?: return

        setFragmentResult("answerSelected", bundleOf(
            "questionId" to question.id,
            "answerId" to answer.id
        ))
    }

    /**
     * Generate selectable radio buttons for the given answers
     */
    private fun showAnswers(answers: List<Survey.Answer>) {
        answers.forEach { answer ->
            binding.questionText.text = question.text
            RadioButton(requireContext()).apply {
                text = answer.text
                this.layoutParams = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                )
                .apply {
                    bottomMargin = 16.dpToPx()
                }

                binding.radioButtonGroup.addView(this)
            }
        }
    }

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardioFinderSurveySingleQuestionBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.radioButtonGroup.setOnCheckedChangeListener { _, _ ->
            sendAnswerResult()
        }

        showAnswers(question.answers)
    }

    //endregion

    companion object
}
