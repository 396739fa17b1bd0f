/*
 * Outcome of parsing a survey: either the decoded Survey or an error message.
 */
package com.fendazo.sdk.modules.survey

sealed interface SurveyParseResult {
    data class Success(
        val survey: Survey,
    ) : SurveyParseResult
    data class Failure(
        val message: String,
    ) : SurveyParseResult
}
