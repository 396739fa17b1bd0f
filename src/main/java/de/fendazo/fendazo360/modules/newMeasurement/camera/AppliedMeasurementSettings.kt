/*
 * Serializable record pairing a Camera2 configuration with a resolution and a camera API string.
 */
package de.fendazo.fendazo360.modules.newMeasurement.camera

import com.fendazo.camera.cameraConfig.Camera2Config
import com.fendazo.camera.cameraConfig.Resolution
import kotlinx.serialization.Serializable

@Serializable
data class AppliedMeasurementSettings (val camera2Config: Camera2Config, val resolution: Resolution, val cameraApi: String)
