package com.fendazo.camera.cameraParameterController

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import com.fendazo.camera.cameraController.CameraController

/**
 * Defines a configuration to be applied to the camera. It works on a two-step phase:
 *
 * 1. Capture the value of the parameter from the latest capture result.
 * 2. Apply the captured value when a measurement is active.
 */
class ValueLockCameraParameter<T>(
    private val captureRequestKey: CaptureRequest.Key<T>,
    private val captureResultKey: CaptureResult.Key<T>,
) : CameraParameter {
    private var lockedValue: T? = null

    override fun apply(cameraController: CameraController, active: Boolean) {
        if (active) {
            val value = lockedValue

            value?.let {
                cameraController.setCaptureRequestParameter(captureRequestKey, it)
            }
        } else {
            cameraController.removeCaptureRequestParameter(captureRequestKey)
        }
    }

    fun captureValue(captureResult: TotalCaptureResult) {
        lockedValue = captureResult[captureResultKey]
    }
}
