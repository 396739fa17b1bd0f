package com.fendazo.camera.cameraParameterController

import android.hardware.camera2.CaptureRequest
import com.fendazo.camera.cameraController.CameraController

/**
 * Defines a configuration to be applied to the camera, if it is in the correct mode.
 */
data class CaptureRequestCameraParameter<T>(
    private val captureRequestKey: CaptureRequest.Key<T>,
    private val valueActiveMeasurement: T?,
    private val valueInactiveMeasurement: T?,
) : CameraParameter {
    override fun apply(cameraController: CameraController, active: Boolean) {
        val value = if (active) valueActiveMeasurement else valueInactiveMeasurement
        if (value != null) {
            cameraController.setCaptureRequestParameter(captureRequestKey, value)
        } else {
            cameraController.removeCaptureRequestParameter(captureRequestKey)
        }
    }
}
