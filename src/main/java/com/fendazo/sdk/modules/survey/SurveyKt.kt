/*
 * Decodes JSON into a Survey, with parseSurvey returning a typed success or failure and
 * parseSurveyOrNull building on it by logging failures and returning null.
 */
@file:JvmName("SurveyKt")

package com.fendazo.sdk.modules.survey

import de.fendazo.sharedbase.utils.Log
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

private val surveyJsonDecoder = Json {
    // Extra JSON fields absent from the Survey model are skipped instead of failing the decode.
    ignoreUnknownKeys = true
}

internal fun String.parseSurvey(): SurveyParseResult {
    return try {
        SurveyParseResult.Success(surveyJsonDecoder.decodeFromString(this))
    } catch (e: SerializationException) {
        // Only serialization errors become Failure; other exceptions propagate to the caller.
        SurveyParseResult.Failure(e.message ?: "No error message provided.")
    }
}

internal fun String.parseSurveyOrNull(): Survey? {
    return when (val parseResult = parseSurvey()) {
        is SurveyParseResult.Failure -> {
            Log.error(
                "Survey",
                """
            Unable to parse cardio finder survey from string:             
            $this
            ${parseResult.message}
        """.trimIndent()
        )
            null
        }
        is SurveyParseResult.Success -> parseResult.survey
    }
}
