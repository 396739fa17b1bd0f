/*
 * Persists a flag choosing whether to use CameraX, which reads as true until something writes it.
 */
package de.fendazo.fendazo360.modules.newMeasurement.prefs

import androidx.core.content.edit

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

var DefaultSharedPrefs.useCameraX: Boolean
    get() = getBoolean("prefUseCameraX", true)
    set(value) = edit { putBoolean("prefUseCameraX", value) }
