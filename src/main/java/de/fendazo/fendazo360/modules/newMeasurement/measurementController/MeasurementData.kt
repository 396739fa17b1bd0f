/*
 * Bundles the recorded samples with the calibration duration in milliseconds.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementController

data class MeasurementData(
    val samples: List<MeasurementSample>,
    val calibrationDurationMillis: Int
)
