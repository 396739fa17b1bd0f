/*
 * Converts a camera Resolution into an Android Size, keeping width and height unchanged.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import android.util.Size

import com.fendazo.camera.cameraConfig.Resolution

fun Resolution.toSize() = Size(width, height)
