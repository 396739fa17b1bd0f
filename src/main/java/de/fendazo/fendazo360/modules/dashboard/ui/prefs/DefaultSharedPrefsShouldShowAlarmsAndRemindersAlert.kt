/*
 * Extension property that keeps one boolean in DefaultSharedPrefs under a fixed key; reading it
 * returns true until something has been written.
 */
package de.fendazo.fendazo360.modules.dashboard.ui.prefs

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

/**
 * Getter and setter must use the same key string, or writes would never show up in reads.
 */
var DefaultSharedPrefs.shouldShowAlarmsAndRemindersAlert: Boolean
    get() = getBoolean("prefShouldShowAlarmsAndRemindersAlert", true)
    set(value) {
        val editor = edit()
        editor.putBoolean("prefShouldShowAlarmsAndRemindersAlert", value)
        editor.apply()
    }
