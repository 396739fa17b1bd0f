package com.fendazo.camera.util

import com.fendazo.camera.cameraController.CameraController

// Switches to the camera with the next numeric id, wrapping around to 0.
fun CameraController.switchToNextCamera(): String {
    val maxCameraId = getCameraIds().size - 1
    val currentCameraId = getCameraId()?.toInt() ?: getCameraIds().last().toInt()
    val nextCameraId = if (currentCameraId == maxCameraId) {
        0
    } else {
        currentCameraId + 1
    }
    setCameraId(nextCameraId.toString())
    return nextCameraId.toString()
}
