/*
 * Wraps a native heart rate calculator reached through JNI. The companion loads the wrapper
 * library when the class is initialized, which happens before any instance's init block runs.
 * Construction then stores a native handle, and addSample and getHeartrate pass that handle with
 * each call.
 */
package de.fendazo.sharedlogic.calculations.heartrate

/**
 * Helper class for storing native heartrate calculator references as well as handling native calls for:
 * - Construction
 * - Sample adding
 * - Heartrate getting
 */
class NativeHeartrateCalculator {
    /**
     * Holds the value returned by the native constructor; getHandle rejects null.
     */
    private var handle: Long?

    init {
        handle = createHandleWithDefaultConstructorExternal()
    }

    /**
     * Every native call gets its handle here, so a null handle throws IllegalStateException before
     * any native code runs.
     */
    private fun getHandle(): Long = when {
            handle != null -> handle!!
            else -> throw IllegalStateException("NativeHeartrateCalculator can't be used after being released.")
        }

    fun addSample(sample: NativeHeartrateCalculator.Sample ) {
        addSampleExternal(
            handle = getHandle(),
            timestamp = sample.timestamp,
            red = sample.red,
            green = sample.green,
            blue = sample.blue
        )
    }

    fun getHeartrate(): Long = getHeartrateExternal(handle = getHandle())

    private external fun createHandleWithDefaultConstructorExternal(): Long

    private external fun addSampleExternal(
        handle: Long,
        timestamp: Long,
        red: Long,
        green: Long,
        blue: Long
    )

    private external fun getHeartrateExternal(handle: Long): Long

    /**
     * The timestamp and the red, green and blue values go to addSampleExternal unchanged, as Long
     * values.
     */
    data class Sample(val timestamp: Long, val red: Long, val green: Long, val blue: Long)

    companion object {
        init {
            System.loadLibrary("hrcalculatorwrapper")
        }
    }
}
