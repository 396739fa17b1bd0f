/*
 * Stores a resolution override as two integer preferences plus a flag saying whether to apply it.
 * The public Size property is only a view that splits a Size into the pair on write and rebuilds
 * it on read.
 */
package de.fendazo.fendazo360.modules.newMeasurement.prefs

import android.util.Size

import androidx.core.content.edit

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

var DefaultSharedPrefs.resolutionOverride: Size
    set(value) {
        // Width and height go through two separate edit calls, so a read between them can see the
        // new width with the old height.
        resolutionWidth = value.width
        resolutionHeight = value.height
    }
    get() = Size(resolutionWidth, resolutionHeight)

/**
 * Unset width and height default to 192 by 144, so the getter yields Size(192, 144) before any
 * write.
 */
private var DefaultSharedPrefs.resolutionWidth: Int
    get() = getInt("prefResolutionWidth", 192)
    set(value) = edit { putInt("prefResolutionWidth", value) }

private var DefaultSharedPrefs.resolutionHeight: Int
    get() = getInt("prefResolutionHeight", 144)
    set(value) = edit { putInt("prefResolutionHeight", value) }

var DefaultSharedPrefs.shouldOverrideResolution: Boolean
    get() = getBoolean("prefShouldOverrideResolution", false)
    set(value) = edit { putBoolean("prefShouldOverrideResolution", value) }
