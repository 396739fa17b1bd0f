/*
 * Derives a camera id by dropping the first four characters of cameraToUse, or returns "0" when
 * either value is null.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import com.fendazo.sdk.modules.deviceconfig.models.CameraSettings

val CameraSettings?.cameraId get() = this?.cameraToUse?.drop(4) ?: "0"
