/*
 * Converts symptoms both ways between the SDK's ESymptomKey and the app's ESymptom, one case per
 * enum value. A null input always gives null.
 */
package de.fendazo.fendazo360.core.extensions.sdk

import com.fendazo.sdk.core.util.identity
import com.fendazo.sdk.modules.reports.models.ESymptomKey

import de.fendazo.fendazo360.modules.report.models.ESymptom

fun ESymptomKey?.toSymptom(): ESymptom? = when (this) {
    ESymptomKey.OK -> ESymptom.OK
    ESymptomKey.STRESSED -> ESymptom.STRESSED
    ESymptomKey.HEARTSTUMBLE -> ESymptom.HEART_STUMBLE
    ESymptomKey.DIZZY -> ESymptom.DIZZY
    ESymptomKey.DYSPNEA -> ESymptom.DYSPNEA
    ESymptomKey.CHESTPAIN -> ESymptom.CHEST_PAIN
    null -> null
}

fun ESymptomKey.Companion.toSymptomKey(symptom: ESymptom?): ESymptomKey? = when (symptom) {
    ESymptom.OK -> ESymptomKey.OK
    ESymptom.STRESSED -> ESymptomKey.STRESSED
    ESymptom.HEART_STUMBLE -> ESymptomKey.HEARTSTUMBLE
    ESymptom.DIZZY -> ESymptomKey.DIZZY
    ESymptom.DYSPNEA -> ESymptomKey.DYSPNEA
    ESymptom.CHEST_PAIN -> ESymptomKey.CHESTPAIN
    // EMPTY exists only on the app side, so it maps to null, the same as a missing symptom.
    ESymptom.EMPTY -> null
    null -> null
}.identity
