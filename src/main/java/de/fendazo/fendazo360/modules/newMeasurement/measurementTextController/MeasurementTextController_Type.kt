/*
 * Builds a MeasurementTextController for a given MeasurementTextType by choosing one of four fixed
 * tables that map integer keys to title and body pairs. createController picks the table with a
 * when, copies it into a mutable map and passes it, along with the callback, to the controller.
 * Each table function makes its getLocalizedText calls while it runs. That happens once per
 * createController call, so a controller keeps the values returned at the moment it was created.
 * Every table starts at key 0, lists its keys in ascending order and pairs the nth TITLE id with
 * the nth TEXT id.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementTextController

import de.fendazo.fendazo360.core.wording.models.SyncIds.*

fun createController(
    type: MeasurementTextType,
    onMeasurementTextAvailable: (MeasurementText) -> Unit
): MeasurementTextController {
    // The when is used as an expression over an enum and has no else branch, so the compiler
    // requires every MeasurementTextType entry to be listed. A newly added entry stops compilation
    // until it is given a table here.
    val texts: Map<Int, MeasurementText> = when (type) {
        MeasurementTextType.Free -> oneMinuteFreeTexts()
        MeasurementTextType.ShortPremium -> oneMinutePremiumTexts()
        MeasurementTextType.FullPremium -> fiveMinutesPremiumTexts()
        MeasurementTextType.ShortScreening -> oneMinuteScreeningTexts()
        MeasurementTextType.FullScreening -> fiveMinutesPremiumTexts()
    }
    // The table functions build fresh read-only maps on each call, and toMutableMap copies the
    // chosen one into a new mutable map whose iteration order matches the order written in the
    // table. Changes the controller makes to its map therefore stay with that controller and never
    // reach another controller or the source table.
    return MeasurementTextController(texts.toMutableMap(), onMeasurementTextAvailable)
}

/**
 * Twelve entries with keys from 0 to 55 in steps of 5, where key k holds pair number k/5+1. For
 * example, key 25 gives 25/5+1 = 6, so it holds TITLE_ONE_MINUTE_FREE_6 and
 * TEXT_ONE_MINUTE_FREE_6. mapOf keeps the written order, and a repeated key would silently replace
 * the earlier entry, so any new key must be unique.
 */
private fun oneMinuteFreeTexts(): Map<Int, MeasurementText> = mapOf(
    0 to MeasurementText(TITLE_ONE_MINUTE_FREE_1.getLocalizedText(), TEXT_ONE_MINUTE_FREE_1.getLocalizedText()),
    5 to MeasurementText(TITLE_ONE_MINUTE_FREE_2.getLocalizedText(), TEXT_ONE_MINUTE_FREE_2.getLocalizedText()),
    10 to MeasurementText(TITLE_ONE_MINUTE_FREE_3.getLocalizedText(), TEXT_ONE_MINUTE_FREE_3.getLocalizedText()),
    15 to MeasurementText(TITLE_ONE_MINUTE_FREE_4.getLocalizedText(), TEXT_ONE_MINUTE_FREE_4.getLocalizedText()),
    20 to MeasurementText(TITLE_ONE_MINUTE_FREE_5.getLocalizedText(), TEXT_ONE_MINUTE_FREE_5.getLocalizedText()),
    25 to MeasurementText(TITLE_ONE_MINUTE_FREE_6.getLocalizedText(), TEXT_ONE_MINUTE_FREE_6.getLocalizedText()),
    30 to MeasurementText(TITLE_ONE_MINUTE_FREE_7.getLocalizedText(), TEXT_ONE_MINUTE_FREE_7.getLocalizedText()),
    35 to MeasurementText(TITLE_ONE_MINUTE_FREE_8.getLocalizedText(), TEXT_ONE_MINUTE_FREE_8.getLocalizedText()),
    40 to MeasurementText(TITLE_ONE_MINUTE_FREE_9.getLocalizedText(), TEXT_ONE_MINUTE_FREE_9.getLocalizedText()),
    45 to MeasurementText(TITLE_ONE_MINUTE_FREE_10.getLocalizedText(), TEXT_ONE_MINUTE_FREE_10.getLocalizedText()),
    50 to MeasurementText(TITLE_ONE_MINUTE_FREE_11.getLocalizedText(), TEXT_ONE_MINUTE_FREE_11.getLocalizedText()),
    55 to MeasurementText(TITLE_ONE_MINUTE_FREE_12.getLocalizedText(), TEXT_ONE_MINUTE_FREE_12.getLocalizedText())
)

/**
 * Twenty-two entries spaced in two bands: steps of 10 from 0 to 60 give 7 entries, and steps of 15
 * from 75 to 285 give 15 more. To find the pair for a key past 60, add 7 to (key-60)/15. For
 * example, key 90 gives 7+(90-60)/15 = 7+2 = 9, which is the ninth title and text.
 */
private fun fiveMinutesPremiumTexts(): Map<Int, MeasurementText> = mapOf(
    0 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_1.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_1.getLocalizedText()),
    10 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_2.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_2.getLocalizedText()),
    20 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_3.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_3.getLocalizedText()),
    30 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_4.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_4.getLocalizedText()),
    40 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_5.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_5.getLocalizedText()),
    50 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_6.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_6.getLocalizedText()),
    60 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_7.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_7.getLocalizedText()),
    75 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_8.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_8.getLocalizedText()),
    90 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_9.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_9.getLocalizedText()),
    105 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_10.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_10.getLocalizedText()),
    120 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_11.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_11.getLocalizedText()),
    135 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_12.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_12.getLocalizedText()),
    150 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_13.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_13.getLocalizedText()),
    165 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_14.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_14.getLocalizedText()),
    180 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_15.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_15.getLocalizedText()),
    195 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_16.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_16.getLocalizedText()),
    210 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_17.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_17.getLocalizedText()),
    225 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_18.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_18.getLocalizedText()),
    240 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_19.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_19.getLocalizedText()),
    255 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_20.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_20.getLocalizedText()),
    270 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_21.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_21.getLocalizedText()),
    285 to MeasurementText(TITLE_FIVE_MINUTES_PREMIUM_22.getLocalizedText(), TEXT_FIVE_MINUTES_PREMIUM_22.getLocalizedText())
)

/**
 * Uses the same key layout as the free table: pair n sits at key 5*(n-1), so pair 12 is at key 55.
 * Keys and pair numbers must stay in step if entries are added or removed, because nothing here
 * checks that they match.
 */
private fun oneMinutePremiumTexts(): Map<Int, MeasurementText> = mapOf(
    0 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_1.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_1.getLocalizedText()),
    5 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_2.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_2.getLocalizedText()),
    10 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_3.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_3.getLocalizedText()),
    15 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_4.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_4.getLocalizedText()),
    20 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_5.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_5.getLocalizedText()),
    25 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_6.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_6.getLocalizedText()),
    30 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_7.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_7.getLocalizedText()),
    35 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_8.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_8.getLocalizedText()),
    40 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_9.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_9.getLocalizedText()),
    45 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_10.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_10.getLocalizedText()),
    50 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_11.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_11.getLocalizedText()),
    55 to MeasurementText(TITLE_ONE_MINUTE_PREMIUM_12.getLocalizedText(), TEXT_ONE_MINUTE_PREMIUM_12.getLocalizedText())
)

/**
 * Uses the same twelve-key layout as the other one-minute tables. Nothing is cached, so every call
 * resolves all 24 ids again (12 titles and 12 texts), and each new controller gets freshly
 * looked-up strings.
 */
private fun oneMinuteScreeningTexts(): Map<Int, MeasurementText> = mapOf(
    0 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_1.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_1.getLocalizedText()),
    5 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_2.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_2.getLocalizedText()),
    10 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_3.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_3.getLocalizedText()),
    15 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_4.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_4.getLocalizedText()),
    20 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_5.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_5.getLocalizedText()),
    25 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_6.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_6.getLocalizedText()),
    30 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_7.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_7.getLocalizedText()),
    35 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_8.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_8.getLocalizedText()),
    40 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_9.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_9.getLocalizedText()),
    45 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_10.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_10.getLocalizedText()),
    50 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_11.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_11.getLocalizedText()),
    55 to MeasurementText(TITLE_ONE_MINUTE_SCREENING_12.getLocalizedText(), TEXT_ONE_MINUTE_SCREENING_12.getLocalizedText())
)
