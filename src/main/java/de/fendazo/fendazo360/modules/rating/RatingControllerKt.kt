/*
 * Reads and writes two rating counters in a private preferences file: how many measurements were
 * taken and the threshold, both keyed under one shared prefix.
 */
package de.fendazo.fendazo360.modules.rating

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Returns 0 until a count has been written.
 */
internal fun SharedPreferences.getMeasurementCount(): Int =
    getInt(
        "com.fendazo.heartbeats.ratingPreferences.measurementCount",
        0
    )

/**
 * Defaults to 5 when no maximum has been stored.
 */
internal fun SharedPreferences.getMaximumMeasurementCount(): Int =
    getInt(
        "com.fendazo.heartbeats.ratingPreferences.maximumMeasurementCount",
        5
    )

/**
 * commit = true writes synchronously, so the value is on disk once this returns.
 */
internal fun SharedPreferences.setMeasurementCount(count: Int) {
    edit(commit = true) { putInt("com.fendazo.heartbeats.ratingPreferences.measurementCount", count) }
}

internal fun SharedPreferences.setMaximumMeasurementCount(count: Int) {
    edit(commit = true) { putInt("com.fendazo.heartbeats.ratingPreferences.maximumMeasurementCount", count) }
}

internal fun getRatingPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences(
        "com.fendazo.heartbeats.ratingPreferences",
        Context.MODE_PRIVATE
    )
