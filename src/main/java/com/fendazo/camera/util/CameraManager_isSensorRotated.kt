/*
 * Reports whether a camera's sensor orientation is 90 or 270 degrees; a missing orientation yields
 * false.
 */
package com.fendazo.camera.util

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/**
 * checks if sensor is rotated
 */
fun CameraManager.isSensorRotated(cameraId: String): Boolean {
    val characteristics = this.getCameraCharacteristics(cameraId)
    val orientation = characteristics[CameraCharacteristics.SENSOR_ORIENTATION]
    return orientation in listOf(90, 270)
}
