/*
 * Wraps a parsed survey to expose its first two questions; the string extension yields null if
 * parsing fails or fewer than two questions exist.
 */
package de.fendazo.fendazo360.modules.login.models

import com.fendazo.sdk.modules.survey.Survey
import com.fendazo.sdk.modules.survey.parseSurveyOrNull

class AccountDeletionSurvey(survey: Survey) {
    val firstQuestion: Survey.Question
    val secondQuestion: Survey.Question

    init{
        if(survey.questions.size < 2) {
            throw IllegalStateException("Suvey for account deletion must provide at least two questions")
        }
        firstQuestion = survey.questions[0]
        secondQuestion = survey.questions[1]
    }
}

fun String.toAccountDeletionSurvey() : AccountDeletionSurvey? {
    val survey = this.parseSurveyOrNull()
    return try {
         // A null survey returns before construction; a survey that is too short throws and is
         // caught below.
         AccountDeletionSurvey(survey ?: return null)
    } catch(ex: IllegalStateException) {
        ex.printStackTrace()
        null
    }
}
