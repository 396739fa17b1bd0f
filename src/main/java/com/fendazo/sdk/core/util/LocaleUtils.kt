/*
 * Reports the default locale's language code and whether that language is German.
 */
package com.fendazo.sdk.core.util

import java.util.Locale

/**
 * Locale Utilities.
 */
object LocaleUtils {

    @JvmField
    val instance = this
    private val tag = LocaleUtils::class.java.simpleName

    val language2: String
        get() = Locale.getDefault().language

    fun isGerman(): Boolean {
        return language2 == "de"
    }
}
