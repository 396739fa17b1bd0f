/*
 * Picks the Camera2Config for a measurement. It falls back to the default config unless the
 * settings exist, are CAM_2_MANUAL and carry manualCamera2Requests that decode as JSON. Each
 * fallback is logged with its reason.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import com.fendazo.camera.cameraConfig.Camera2Config
import com.fendazo.sdk.modules.deviceconfig.models.CameraSettings
import com.fendazo.sdk.modules.deviceconfig.models.ECameraConfiguration

import de.fendazo.fendazo360.modules.newMeasurement.camera.createDefaultCamera2Config
import de.fendazo.sharedbase.utils.Log

import kotlinx.serialization.json.Json

fun CameraSettings?.getCamera2Config(): Camera2Config = when {
    this == null -> {
        Log.i("CameraSettings", "CameraSettings not available. Using default config")
        createDefaultCamera2Config()
    }
    configuration != ECameraConfiguration.CAM_2_MANUAL -> {
        Log.i("CameraSettings", "cameraConfiguration is not CAM_2_MANUAL (actual = $configuration). Using default config")
        createDefaultCamera2Config()
    }
    manualCamera2Requests == null -> {
        Log.i("CameraSettings", "Camera Config is CAM_2_MANUAL but no Camera2Config json provided. Using default config.")
        createDefaultCamera2Config()
    }
    else -> try {
        // The requests object is turned into text with toString and decoded by the default kotlinx
        // Json, which rejects unknown keys.
        Json.decodeFromString<Camera2Config>(manualCamera2Requests.toString())
    } catch (ex: Exception) {
        Log.i("CameraSettings", "Failed parsing Camera2Config with error: ${ex.message}")
        createDefaultCamera2Config()
    }
}
