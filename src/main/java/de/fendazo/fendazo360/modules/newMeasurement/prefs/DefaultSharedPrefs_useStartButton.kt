/*
 * Persists a flag for using a start button, which reads false until something stores it.
 */
package de.fendazo.fendazo360.modules.newMeasurement.prefs

import androidx.core.content.edit

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

var DefaultSharedPrefs.useStartButton: Boolean
    get() = getBoolean("prefUseStartButton", false)
    set(value) = edit { putBoolean("prefUseStartButton", value) }
