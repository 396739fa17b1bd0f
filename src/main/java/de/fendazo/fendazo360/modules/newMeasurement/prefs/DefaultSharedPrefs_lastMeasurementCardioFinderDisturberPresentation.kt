/*
 * Tracks when a disturber was first and most recently presented, with -1 as the unset marker for
 * both timestamps. Recording updates the last timestamp on every call but the first only once,
 * until the reset clears both.
 */
package de.fendazo.fendazo360.modules.newMeasurement.prefs

import androidx.core.content.edit

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

import java.util.Date

var DefaultSharedPrefs.firstMeasurementDisturberPresentationTimestamp: Long
    get() = getLong("prefFirstMeasurementDisturberPresentationTimestamp", -1L)
    set(value) = edit { putLong("prefFirstMeasurementDisturberPresentationTimestamp", value) }

var DefaultSharedPrefs.lastMeasurementCardioFinderDisturberPresentationTimestamp: Long
    get() = getLong("prefLastMeasurementCardioFinderDisturberPresentationTimestamp", -1L)
    set(value) = edit { putLong("prefLastMeasurementCardioFinderDisturberPresentationTimestamp", value) }

/**
 * Counts only values above zero as recorded, so the -1 default and a stored 0 both read as absent.
 */
fun DefaultSharedPrefs.hasFirstMeasurementDisturberPresentation(): Boolean = firstMeasurementDisturberPresentationTimestamp > 0

fun DefaultSharedPrefs.resetMeasurementDisturberPresentation() {
    firstMeasurementDisturberPresentationTimestamp = -1L
    lastMeasurementCardioFinderDisturberPresentationTimestamp = -1L
}

/**
 * Both timestamps come from one Date reading, so they are equal after the first call. For example,
 * calls at 1000 and then 5000 leave first at 1000 and last at 5000.
 */
fun DefaultSharedPrefs.recordMeasurementDisturberPresentation() {
    val currentTimestamp = Date().time
    lastMeasurementCardioFinderDisturberPresentationTimestamp = currentTimestamp
    if (!hasFirstMeasurementDisturberPresentation()) {
        firstMeasurementDisturberPresentationTimestamp = currentTimestamp
    }
}
