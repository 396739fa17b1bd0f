/*
 * Packs measurement samples into the SDK's RhythmData, adding them in list order.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import com.fendazo.sdk.modules.measurement.models.record.RhythmData

import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementSample

/**
 * Converts a list of MeasurementSample into RhythmData for the sdk.
 */
fun createRhythmData(measurementData: List<MeasurementSample>, startOffset: Int): RhythmData {
    val data = RhythmData()
    data.startOffset = startOffset
    // The duration is in whole seconds between the first and last timestamps, with the difference
    // divided by 1000 and truncated: 0 and 30,500 give 30. An empty list throws
    // NoSuchElementException.
    data.duration = (measurementData.last().timestamp - measurementData.first().timestamp).toInt() / 1000
    measurementData.forEach {
        data.addSample(
            it.timestamp,
            it.accelerometer,
            it.rgbSums.mRed,
            it.rgbSums.mGreen,
            it.rgbSums.mBlue
        )
    }
    return data
}
