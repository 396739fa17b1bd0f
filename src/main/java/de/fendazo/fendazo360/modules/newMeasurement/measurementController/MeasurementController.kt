/*
 * Runs one timed measurement at a time: startMeasurement claims the session under a mutex, waits
 * out the calibration delay, publishes countdown states, then emits the collected samples on a
 * shared flow. Samples are kept only while the state is not Idle, and the finally block resets to
 * Idle and clears the samples whether the run completes or is cancelled.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementController

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MeasurementController {

    private var job: Job? = null
    private val samples: MutableList<MeasurementSample> = mutableListOf()
    private val stateFlow = MutableStateFlow<MeasurementState>(MeasurementState.Idle)
    private val mutex = Mutex()
    /**
     * Without replay, only collectors subscribed at the moment of emit receive the result.
     */
    private val dataFlow = MutableSharedFlow<MeasurementData>()

    // Publishes the remaining time about every 25 ms until the measurement window has elapsed.
    private suspend fun tickUntilElapsed(seconds: Int) {
        val totalMillis = seconds * 1000L
        var currentTime = System.currentTimeMillis()
        // Marks when ticking began, which is right after the calibration delay ended.
        val calibrationEndTimestamp = currentTime
        val endTime = currentTime + totalMillis

        while (currentTime < endTime) {
            stateFlow.value = MeasurementState.Measuring(
                totalMillis = totalMillis,
                remainingMillis = endTime - currentTime,
                calibrationEndTimestamp = calibrationEndTimestamp
            )

            delay(25)
            currentTime = System.currentTimeMillis()
        }
    }

    fun cancel() {
        // Cancelling makes coroutineScope throw, so startMeasurement still reaches its finally
        // reset.
        job?.cancel()
    }

    fun addSample(sample: MeasurementSample) {
        if (isActive()) {
            samples.add(sample)
        }
    }

    fun getSharedDataFlow(): SharedFlow<MeasurementData> {
        return dataFlow.asSharedFlow()
    }

    fun getStateFlow(): StateFlow<MeasurementState> {
        return stateFlow.asStateFlow()
    }

    fun isActive(): Boolean {
        return getStateFlow().value != MeasurementState.Idle
    }

    suspend fun startMeasurement(calibrationDurationMillis: Long, measurementSeconds: Int) {
        mutex.withLock {
            // A second caller returns at once instead of starting a parallel run.
            if (isActive()) return

            stateFlow.value = MeasurementState.Calibrating(measurementSeconds)
        }

        try {
            // coroutineScope waits for the launched job, so this call suspends for the whole run.
            coroutineScope {
                job = launch {
                    delay(calibrationDurationMillis)

                    tickUntilElapsed(measurementSeconds)

                    // toList copies the samples because the finally block clears the list
                    // afterwards.
                    dataFlow.emit(MeasurementData(samples.toList(), calibrationDurationMillis.toInt()))
                }
            }
        } finally {
            stateFlow.value = MeasurementState.Idle
            samples.clear()
        }
    }
}
