/*
 * Models the controller's phases as a closed set: idle, calibrating, or measuring.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementController

sealed class MeasurementState {
    object Idle : MeasurementState()

    data class Calibrating(
        val totalMeasurementSeconds: Int
    ) : MeasurementState()

    /**
     * Holds the remaining time next to the total, so elapsed time is their difference.
     */
    data class Measuring(
        val totalMillis: Long,
        val remainingMillis: Long,
        val calibrationEndTimestamp: Long
    ) : MeasurementState()
}
