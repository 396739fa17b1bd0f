/*
 * Applies each measurement state to the fragment. Calibrating shows calibration views, starts
 * frame recording and applies camera parameters as active. Idle restores the idle views, resets
 * finger detection, stores any recording and applies parameters as inactive. Measuring updates
 * progress and records the calibration end timestamp.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementState
import kotlinx.coroutines.flow.FlowCollector

internal class MeasurementFragmentStartHandleMeasurementStateClosure1x1(
    private val fragment: MeasurementFragment,
) : FlowCollector<MeasurementState> {
    override suspend fun emit(value: MeasurementState) {
        when (value) {
            is MeasurementState.Calibrating -> {
                fragment.updateViewsForCalibration(value.totalMeasurementSeconds)
                fragment.startFrameRecording()
                fragment.cameraParameterController?.applyAll(true)
            }

            MeasurementState.Idle -> {
                fragment.updateViewsForIdle()
                fragment.fingerOnLensEstimator.reset()
                fragment.storeCurrentRecordedDataIfNeeded()
                fragment.cameraParameterController?.applyAll(false)
            }

            is MeasurementState.Measuring -> {
                fragment.updateProgress(
                    measurementDuration = value.totalMillis,
                    remainingTime = value.remainingMillis,
                )
                fragment.recordTimestampIfEnabled(value.calibrationEndTimestamp)
            }
        }
    }
}
