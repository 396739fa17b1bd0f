/*
 * Reads the linear acceleration sensor on a dedicated handler thread and keeps the latest
 * acceleration magnitude for callers to poll. Construction starts the thread and registers the
 * listener at once. After stop, magnitude keeps its last value.
 */
package com.fendazo.camera.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread

class AccelerometerController(context: Context) {
    private val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Linear acceleration sensor
     * Measures the acceleration of the device, not taken into account the effect of gravity.
     *
     * The accelerometer isn't available on the emulator
     */
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)

    private val sensorThread = HandlerThread("Accelerometer")
    private val sensorListener: SensorEventListener
    private val sensorHandler: Handler

    /**
     * Holds the absolute acceleration in m/s^2.
     */
    var magnitude: Double? = null
        /**
         * Only the sensor callback writes this, so it stays null until the first event arrives.
         */
        private set

    init {
        sensorThread.start()
        // The thread has to be started before its looper is read.
        sensorHandler = Handler(sensorThread.looper)
        sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                magnitude = event.values.magnitude()
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        // Events arrive on sensorHandler, so magnitude is written from the sensor thread.
        sensorManager.registerListener(
            sensorListener,
            accelerometer,
            SensorManager.SENSOR_DELAY_GAME,
            sensorHandler
        )
    }

    fun stop() {
        sensorManager.unregisterListener(sensorListener)
        // Unregistering first means no more events are posted to the looper before it quits.
        sensorThread.quitSafely()
    }
}
