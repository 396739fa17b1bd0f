/*
 * Turns a camera id into a readable lens-facing label by reading LENS_FACING from that camera's
 * characteristics; getCameraFacing is the public entry and hands off to the private helpers.
 */
package de.fendazo.fendazo360.modules.debug.measurement.viewModel

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

fun getCameraFacing(cameraManager: CameraManager, cameraId: String): String {
    return getFacingName(cameraManager, cameraId)
}

private fun getLensFacing(cameraManager: CameraManager, cameraId: String): Int? {
    // Nullable because the characteristic may be absent; an unknown id makes
    // getCameraCharacteristics throw.
    return cameraManager.getCameraCharacteristics(cameraId)[CameraCharacteristics.LENS_FACING]
}

private fun getFacingName(cameraManager: CameraManager, cameraId: String): String {
    return when (val lensFacing = getLensFacing(cameraManager, cameraId)) {
        CameraCharacteristics.LENS_FACING_FRONT -> "front"
        CameraCharacteristics.LENS_FACING_BACK -> "back"
        CameraCharacteristics.LENS_FACING_EXTERNAL -> "external"
        else -> "other (code = $lensFacing)"
    }
}
