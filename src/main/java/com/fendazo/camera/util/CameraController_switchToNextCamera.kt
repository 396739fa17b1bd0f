package com.fendazo.camera.util

import com.fendazo.camera.cameraController.CameraController

// Switches to the camera with the next id in the device's list, wrapping around to the first.
fun CameraController.switchToNextCamera(): String {
    val cameraIds = getCameraIds()
    val maxCameraIndex = cameraIds.size - 1
    val currentCameraIndex = cameraIds.indexOf(getCameraId() ?: cameraIds.last())
    val nextCameraId = if (currentCameraIndex == maxCameraIndex) {
        cameraIds[0]
    } else {
        cameraIds[currentCameraIndex + 1]
    }
    setCameraId(nextCameraId)
    return nextCameraId
}
