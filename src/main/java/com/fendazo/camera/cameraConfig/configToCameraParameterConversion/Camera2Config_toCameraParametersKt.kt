/*
 * Turns a Camera2Config into camera parameters: each capture-request entry is converted and kept
 * only when a mapping exists, then the parameters from the custom locks are appended.
 */
package com.fendazo.camera.cameraConfig.configToCameraParameterConversion

import android.util.Log
import com.fendazo.camera.cameraConfig.Camera2Config
import com.fendazo.camera.cameraParameterController.CameraParameter

/**
 * Gets a list of CameraParameters from this configuration.
 * @see CameraParameter
 */
internal fun Camera2Config.toCameraParameters(): List<CameraParameter> {
    val list = captureRequestConfig.mapNotNull { config ->
        return@mapNotNull config.toCameraParameter().also { parameter ->
            if (parameter == null) {
                Log.w("Camera2Config", "Unable to parse CaptureRequestKeyConfig: $config")
            }
        }
    }

    // Request-key parameters come first and custom-lock parameters after; exceptions thrown while
    // converting are not caught here and reach the caller.
    return listOf(list, customLocks.toCameraParameters()).flatten()
}
