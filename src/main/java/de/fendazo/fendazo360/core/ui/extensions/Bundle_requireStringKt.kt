package de.fendazo.fendazo360.core.ui.extensions

import android.os.Bundle

/**
 * Gets the string with the given [key] or fails if the key is absent.
 */
fun Bundle.requireString(key: String): String {
    return requireNotNull(getString(key)) { "Key '$key' is missing in the bundle" }
}
