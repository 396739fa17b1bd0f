/*
 * Collects survey replies as pairs of question and answer IDs, which kotlinx serialization writes
 * as a list under the key survey.
 */
package com.fendazo.sdk.modules.survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SurveyResult {

    @SerialName("survey")
    val answers: MutableList<Answer> = ArrayList()

    fun addAnswer(answer: Survey.Answer, question: Survey.Question) {
        this.answers.add(
            Answer(question.id, answer.id)
        )
    }

    @Serializable
    data class Answer(val questionId: String, val answerId: String)

}
