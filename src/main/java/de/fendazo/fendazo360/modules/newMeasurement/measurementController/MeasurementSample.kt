/*
 * Holds one timestamped reading: overall RGB sums, optional RGB sub-sums and an accelerometer
 * value.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementController

import de.fendazo.sharedbase.model.RgbSums

data class MeasurementSample(
    val timestamp: Long,
    val rgbSums: RgbSums,
    val rgbSubSums: List<RgbSums>? = null,
    val accelerometer: Int
)
