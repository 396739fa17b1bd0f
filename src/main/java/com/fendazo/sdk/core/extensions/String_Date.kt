/*
 * Parses a string as a Date with an English-locale pattern, returning null on any parse failure.
 */
package com.fendazo.sdk.core.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.parseDate(format: String = "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'"): Date? {
    return try {
        SimpleDateFormat(format, Locale.ENGLISH).parse(this)
    } catch (e: Exception) {
        null
    }
}
