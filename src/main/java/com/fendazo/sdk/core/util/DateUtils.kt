package com.fendazo.sdk.core.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date Utilities.
 */
object DateUtils {

    @JvmField
    val instance = this
    private val tag = DateUtils::class.java.simpleName

    private val dateFormatPattern = "EEE, dd MMM yyyy HH:mm:ss 'GMT'"

    /**
     * Formats a timestamp in the "HTTP date" format specified by RFC 7231
     *
     * @param date the desired Date object to format
     * @return the formatted date and time string
     */
    fun formatHttpDate(date: Date): String {
        val dateFormat = SimpleDateFormat(dateFormatPattern, Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return dateFormat.format(date)
    }

    /**
     * Parses a timestamp in the "HTTP date" format specified by RFC 7231
     *
     * @param dateString the date string to parse
     * @return the date and time, or null in case of an parse exception
     */
    fun parseHttpDate(dateString: String): Date? {
        val dateFormat = SimpleDateFormat(dateFormatPattern, Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        try {
            return dateFormat.parse(dateString)
        } catch (e: ParseException) {
            return null
        }

    }

    val utcOffsetString: String
        get() {
            val timeZone = TimeZone.getDefault()
            val offset = timeZone.getOffset(Calendar.getInstance(timeZone).timeInMillis) / 1000
            return "UTC" + (if (offset >= 0) "+" else "-") + String.format(
                "%02d:%02d",
                Math.abs(offset / 3600),
                Math.abs(offset % 3600 / 60)
            )
        }
}
