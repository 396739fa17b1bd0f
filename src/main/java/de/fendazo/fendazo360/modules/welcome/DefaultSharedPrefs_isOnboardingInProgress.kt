/*
 * Stores whether onboarding is in progress as a boolean preference on DefaultSharedPrefs, under a
 * key private to this file.
 */
package de.fendazo.fendazo360.modules.welcome

import androidx.core.content.edit
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

/**
 * Reads false until something has set it; the setter writes through androidx edit, which applies
 * asynchronously by default.
 */
internal var DefaultSharedPrefs.isOnboardingInProgress: Boolean
    get() = getBoolean(
        keyIsOnboardingInProgress,
        false,
    )
    set(value) {
        edit {
            putBoolean(
                keyIsOnboardingInProgress,
                value,
            )
        }
    }

private const val keyIsOnboardingInProgress = "keyIsOnboardingInProgress"
