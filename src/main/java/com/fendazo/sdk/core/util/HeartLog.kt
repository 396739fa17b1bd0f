/*
 * Sends log messages to the orhanobut Logger, but only while Heart.isEnabled is true; otherwise
 * every call does nothing. The logger setup in the init block runs once, the first time this
 * object is used.
 */
package com.fendazo.sdk.core.util

import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.fendazo.sdk.core.Heart
import kotlin.jvm.JvmStatic

object HeartLog {
    private val tag = HeartLog::class.java.simpleName

    @JvmField
    val instance = this

    /**
     * Registers an Android adapter so Logger output goes to Logcat.
     */
    init {
        Logger.addLogAdapter(AndroidLogAdapter())
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        if (Heart.isEnabled) {
            // Logs the full stack trace at info level under this object's tag, passing it through
            // "%s" so any percent signs in the trace are not read as format specifiers.
            Logger.t(tag).i("%s", Log.getStackTraceString(throwable))
        }
    }

    fun logVerbose(message: String, vararg args: Any) {
        if (Heart.isEnabled) {
            // The message is used as a format string and filled in from args.
            Logger.v(message, *args)
        }
    }

    fun logInfo(message: String, vararg args: Any) {
        if (Heart.isEnabled) {
            Logger.i(message, *args)
        }
    }

    fun logDebug(message: String, vararg args: Any) {
        if (Heart.isEnabled) {
            Logger.d(message, *args)
        }
    }

    fun logError(message: String, vararg args: Any) {
        if (Heart.isEnabled) {
            Logger.e(message, *args)
        }
    }
}
