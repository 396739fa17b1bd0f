/*
 * Serializable data model of a survey: a list of questions, each carrying an id, text and its own
 * answer choices.
 */
package com.fendazo.sdk.modules.survey

import kotlinx.serialization.Serializable

@Serializable
data class Survey(
    val questions: List<Question>,
) {

    @Serializable
    data class Question(
        val id: String,
        val text: String,
        val answers: List<Answer>,
    )

    @Serializable
    data class Answer(
        val id: String,
        val text: String,
    )

}
