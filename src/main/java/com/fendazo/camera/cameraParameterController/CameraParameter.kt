/*
 * Contract for a setting that writes itself into a camera controller.
 */
package com.fendazo.camera.cameraParameterController

import com.fendazo.camera.cameraController.CameraController

interface CameraParameter {
    fun apply(cameraController: CameraController, active: Boolean)
}
