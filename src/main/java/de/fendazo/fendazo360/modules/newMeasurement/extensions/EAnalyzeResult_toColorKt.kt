/*
 * Maps an analysis result to a traffic-light colour through ContextCompat, so the Int returned is
 * a resolved colour value and not a resource id.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import android.content.Context

import androidx.core.content.ContextCompat

import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.user.models.EAnalyzeResult

fun EAnalyzeResult.toColor(context: Context): Int = when (this) {
    EAnalyzeResult.GOOD -> ContextCompat.getColor(context, R.color.lights_green)
    EAnalyzeResult.NEUTRAL -> ContextCompat.getColor(context, R.color.lights_yellow)
    EAnalyzeResult.BAD -> ContextCompat.getColor(context, R.color.lights_red)
    // Both uncertain results share the gray light.
    EAnalyzeResult.UNCERTAIN, EAnalyzeResult.UNCERTAIN_BAD -> ContextCompat.getColor(context, R.color.lights_gray)
}
