/*
 * Applies a list of camera settings to one controller and registers itself as that controller's
 * listener on construction. Each completed capture goes to every ValueLockCameraParameter so it
 * can record values. applyAll writes all parameters in list order.
 */
package com.fendazo.camera.cameraParameterController

import android.hardware.camera2.TotalCaptureResult
import com.fendazo.camera.cameraController.CameraController
import com.fendazo.camera.cameraController.CameraControllerListener

class CameraParameterController(
    private val cameraController: CameraController,
    private val parameters: List<CameraParameter>,
) : CameraControllerListener {
    private val valueLockParameters: List<ValueLockCameraParameter<*>> = parameters.filterIsInstance<ValueLockCameraParameter<*>>()

    init {
        cameraController.addListener(this)
    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {
        for (valueLockParameter in valueLockParameters) {
            valueLockParameter.captureValue(result)
        }
    }

    fun applyAll(active: Boolean) {
        for (cameraParameter in parameters) {
            cameraParameter.apply(cameraController, active)
        }
        // One request update is sent after every parameter has been applied, not one per
        // parameter.
        cameraController.updateCaptureRequest()
    }
}
