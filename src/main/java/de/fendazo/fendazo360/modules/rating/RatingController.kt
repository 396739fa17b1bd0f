package de.fendazo.fendazo360.modules.rating

import android.content.Context
import android.content.SharedPreferences

/**
 * Singleton that decides when the rating screen is shown,
 * based on the amount of measurements taken.
 */
object RatingController {

    /**
     * Amount of further measurements until the rating screen is shown again
     */
    private const val minimumMeasurementCount = 5

    private var ratedThisSession: Boolean = false

    /**
     * Disables any further rating requests.
     */
    fun resetMeasurementCount(context: Context) =
        getRatingPreferences(context).setMeasurementCount(-1)

    /**
     * Call this function when any measurement was successfully taken
     * and a valid result was saved.
     */
    fun incrementMeasurementCount(context: Context) {
        val currentMeasurementCount = getRatingPreferences(context).getMeasurementCount()

        // Skip, when the user requested to never show up the dialog
        if (currentMeasurementCount == -1) return

        // Skip, when the goal had been reached already
        if (currentMeasurementCount >= getRatingPreferences(context).getMaximumMeasurementCount()) return

        getRatingPreferences(context).setMeasurementCount(currentMeasurementCount + 1)
    }

    /**
     * Call this function when the rating screen was shown.
     */
    fun markRated(context: Context) {
        ratedThisSession = true
        getRatingPreferences(context).setMeasurementCount(0)
        getRatingPreferences(context).setMaximumMeasurementCount(
            /* count = */ getRatingPreferences(context).getMaximumMeasurementCount() + minimumMeasurementCount
        )
    }

    /**
     * Check whether the rating screen should be shown now.
     */
    fun shouldShowRating(context: Context): Boolean {
        val preferences: SharedPreferences = getRatingPreferences(context)

        return !ratedThisSession
                && preferences.getMeasurementCount() >= preferences.getMaximumMeasurementCount()
    }

}
