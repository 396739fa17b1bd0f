/*
 * Reads a camera's stream configuration map and lists its output sizes for a format, YUV_420_888
 * unless another is given. It returns null when the map is absent.
 */
package com.fendazo.camera.util

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size

/**
 * Returns supported sizes for given camera id
 */
fun CameraManager.getSupportedSizes(
    cameraId: String,
    format: Int = ImageFormat.YUV_420_888
): Array<Size>? {
    val characteristics = this.getCameraCharacteristics(cameraId)
    val map = characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
    return map?.getOutputSizes(format)
}
