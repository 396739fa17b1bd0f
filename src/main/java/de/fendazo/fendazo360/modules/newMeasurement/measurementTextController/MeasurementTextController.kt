/*
 * Maps a position to the text stored at the nearest key at or below it, calling the callback only
 * when that text changes.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementTextController

class MeasurementTextController(
    private val availableTexts: Map<Int, MeasurementText>,
    private val onMeasurementTextAvailable: (MeasurementText) -> Unit
){
    private var currentText: MeasurementText? = null

    fun selectText(position: Int) {
        var closestPosition: Int? = null
        // Keeps the last key that is at or below the position, in map iteration order; if there is
        // none, no callback fires.
        for (key in availableTexts.keys) {
            if (key <= position) {
                closestPosition = key
            }
        }
        closestPosition?.let { availableTexts[it] }?.let { measurementText ->
            if (measurementText != currentText) {
                onMeasurementTextAvailable(measurementText)
                currentText = measurementText
            }
        }
    }
}
