/*
 * Builds the camera parameters behind the custom exposure and white-balance locks. Each enabled
 * flag adds value-lock parameters, each pairing a capture-request key with the capture-result key
 * of the same value type. It also adds a plain request parameter that sets the matching control
 * mode. With both flags off the list is empty.
 */
package com.fendazo.camera.cameraConfig.configToCameraParameterConversion

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import com.fendazo.camera.cameraConfig.CustomLocks
import com.fendazo.camera.cameraParameterController.CameraParameter
import com.fendazo.camera.cameraParameterController.CaptureRequestCameraParameter
import com.fendazo.camera.cameraParameterController.ValueLockCameraParameter

/**
 * Shorthand method for adding CaptureRequestCameraParameters to a target list.
 */
private fun <T> addCaptureRequestParameter(list: MutableList<CameraParameter>, requestKey: CaptureRequest.Key<T>, activeValue: T?, inactiveValue: T?) {
    // T ties the key to both values, so a value of the wrong type for the key does not compile;
    // null values are accepted.
    list.add(
        CaptureRequestCameraParameter(
            captureRequestKey = requestKey,
            valueActiveMeasurement = activeValue,
            valueInactiveMeasurement = inactiveValue
        )
    )
}

/**
 * The shared type parameter T makes the compiler reject pairing a request key with a result key of
 * a different value type.
 */
private fun <T> addValueLockParameter(list: MutableList<CameraParameter>, requestKey: CaptureRequest.Key<T>, resultKey: CaptureResult.Key<T>) {
    list.add(
        ValueLockCameraParameter(
            requestKey, resultKey
        )
    )
}

/**
 * Handle custom locks defined in top level CustomLocks configuration.
 * Converts CustomLocks instance into a list of CameraParameter instances
 */
internal fun CustomLocks.toCameraParameters(): List<CameraParameter> {
    val list = mutableListOf<CameraParameter>()

    if (useCustomAELock) {
        addValueLockParameter(list, CaptureRequest.SENSOR_SENSITIVITY, CaptureResult.SENSOR_SENSITIVITY)
        addValueLockParameter(list, CaptureRequest.SENSOR_EXPOSURE_TIME, CaptureResult.SENSOR_EXPOSURE_TIME)
        addValueLockParameter(list, CaptureRequest.SENSOR_FRAME_DURATION, CaptureResult.SENSOR_FRAME_DURATION)
        addValueLockParameter(list, CaptureRequest.LENS_APERTURE, CaptureResult.LENS_APERTURE)
        // Auto-exposure is turned off while measurement is active and on otherwise; Camera2
        // applies manual sensitivity, exposure time and frame duration only when AE mode is OFF.
        addCaptureRequestParameter(list, CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF, CaptureRequest.CONTROL_AE_MODE_ON)
    }

    if (useCustomAWBLock) {
        addValueLockParameter(list, CaptureRequest.COLOR_CORRECTION_GAINS, CaptureResult.COLOR_CORRECTION_GAINS)
        addValueLockParameter(list, CaptureRequest.COLOR_CORRECTION_TRANSFORM, CaptureResult.COLOR_CORRECTION_TRANSFORM)
        // The same mode is passed for both states, so colour correction stays in transform-matrix
        // mode whether or not measurement is active.
        addCaptureRequestParameter(
            list, CaptureRequest.COLOR_CORRECTION_MODE,
            CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX,
            CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX
        )
    }

    return list
}
