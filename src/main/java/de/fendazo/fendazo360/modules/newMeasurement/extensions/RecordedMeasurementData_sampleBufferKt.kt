/*
 * Rebuilds a list of MeasurementSample from the parallel arrays of RecordedMeasurementData,
 * pairing their entries by index.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementSample
import de.fendazo.sharedbase.model.RecordedMeasurementData
import de.fendazo.sharedbase.model.RgbSums

import java.util.ArrayList

fun RecordedMeasurementData.toMeasurementSamples(): List<MeasurementSample> {
    var size = times.size
    return ArrayList<MeasurementSample>().apply {
        // The size of times sets the count, so redWaves, greenWaves, blueWaves and userMotion each
        // need at least that many entries or indexing throws.
        repeat(size) { index ->
            add(
                MeasurementSample(
                    timestamp = times[index],
                    rgbSums = RgbSums(
                        mRed = redWaves[index],
                        mGreen = greenWaves[index],
                        mBlue = blueWaves[index],
                        mChannelsToUse = 7,
                    ),
                    accelerometer = userMotion[index]
                )
            )
        }
    }
}
