/*
 * Keeps a camera id string and a separate flag saying whether to override it, each as a plain
 * preference read and write.
 */
package de.fendazo.fendazo360.modules.newMeasurement.prefs

import androidx.core.content.edit

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

/**
 * Reads "0" when the key is missing or holds null.
 */
var DefaultSharedPrefs.cameraId: String
    get() = getString("prefCameraId", null) ?: "0"
    set(value) = edit { putString("prefCameraId", value) }

var DefaultSharedPrefs.shouldOverrideCameraId: Boolean
    get() = getBoolean("prefShouldOverrideCameraId", false)
    set(value) = edit { putBoolean("prefShouldOverrideCameraId", value) }
