/*
 * Persists whether an RGB sum graph should be shown, reading false until set.
 */
package de.fendazo.fendazo360.modules.newMeasurement.prefs

import androidx.core.content.edit

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

var DefaultSharedPrefs.shouldShowRgbSumGraph: Boolean
    get() = getBoolean("prefShouldShowRgbSumGraph", false)
    set(value) = edit { putBoolean("prefShouldShowRgbSumGraph", value) }
