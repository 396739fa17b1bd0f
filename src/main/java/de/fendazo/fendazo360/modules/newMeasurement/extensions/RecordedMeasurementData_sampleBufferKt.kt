package de.fendazo.fendazo360.modules.newMeasurement.extensions

import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementSample
import de.fendazo.sharedbase.model.RecordedMeasurementData
import de.fendazo.sharedbase.model.RgbSums

import java.util.ArrayList

fun RecordedMeasurementData.toMeasurementSamples(): List<MeasurementSample> {
    var size = times.size
    return ArrayList<MeasurementSample>().apply {
        repeat(size) { index ->
            add(
                MeasurementSample(
                    timestamp = times[index],
                    rgbSums = RgbSums(
                        r = redWaves[index],
                        g = greenWaves[index],
                        b = blueWaves[index],
                        amount = 7,
                    ),
                    camera2Watchdog = userMotion[index]
                )
            )
        }
    }
}
