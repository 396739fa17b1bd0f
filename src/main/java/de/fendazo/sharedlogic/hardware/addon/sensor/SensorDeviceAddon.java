/*
 * Base for addons that keep the latest reading of one Android sensor. The constructor gets the
 * SensorManager and asks the subclass, through findSensor, which sensor to use. onStart creates a
 * dedicated HandlerThread and registers the listener on that thread's looper. onStop unregisters
 * the listener and quits the thread. The listener only overwrites lastValues, which getValues
 * returns, so callers get the newest sample, or null before the first event.
 */
package de.fendazo.sharedlogic.hardware.addon.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import de.fendazo.sharedlogic.hardware.addon.AddonResult;
import de.fendazo.sharedlogic.hardware.addon.DeviceAddon;

/**
 * Base for using {@link DeviceAddon} for sensoric data.
 */
public abstract class SensorDeviceAddon<RESULT_TYPE extends AddonResult> extends DeviceAddon<RESULT_TYPE> {

    protected int scale;
    private HandlerThread thread;
    private Handler handler;
    private SensorManager sensorManager;
    private Sensor sensor;
    private float[] lastValues;
    private int samplingPeriod;
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Keeps the event's own array reference without copying it, and the next event
            // replaces it.
            lastValues = event.values;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * @param context        the context object
     * @param samplingPeriod the samplingperiod in microseconds
     */
    public SensorDeviceAddon(Context context, int samplingPeriod, int scale, EDeviceAddonType type) {
        super(type);

        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // findSensor runs inside this superclass constructor, before any subclass field
        // initialisers have run.
        this.sensor = findSensor(sensorManager);

        this.samplingPeriod = samplingPeriod;

        this.scale = scale;
    }

    @Override
    public void onStart() {
        this.thread = new HandlerThread("Sensor" + type.name());
        thread.start();
        // Passing this handler to registerListener delivers sensor callbacks on the new thread
        // instead of the main thread.
        handler = new Handler(thread.getLooper());
        sensorManager.registerListener(sensorListener, sensor, samplingPeriod, handler);
    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(sensorListener);
        if (thread != null) {
            thread.quitSafely();
        }
    }

    public float[] getValues() {
        return lastValues;
    }

    protected abstract Sensor findSensor(SensorManager sensorManager);

}
