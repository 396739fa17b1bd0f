/*
 * Stores a calibration duration as a Long in the shared preferences, which reads 3000 until
 * something writes it.
 */
package de.fendazo.fendazo360.modules.newMeasurement.prefs

import androidx.core.content.edit

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

var DefaultSharedPrefs.calibrationDuration: Long
    get() = getLong("prefCalibrationDuration", 3_000L)
    set(value) = edit { putLong("prefCalibrationDuration", value) }
