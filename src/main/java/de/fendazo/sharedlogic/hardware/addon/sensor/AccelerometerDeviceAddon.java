/*
 * Turns the latest accelerometer reading into an integer score. The score is how far the magnitude
 * Statistics computes deviates from gravity, multiplied by the configured scale.
 */
package de.fendazo.sharedlogic.hardware.addon.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import de.fendazo.sharedbase.utils.math.Statistics;
import de.fendazo.sharedlogic.hardware.addon.DeviceAddon;
import de.fendazo.sharedlogic.hardware.addon.result.AccelerometerAddonResult;

/**
 * Sensor for accelerometer.
 */
public class AccelerometerDeviceAddon extends SensorDeviceAddon<AccelerometerAddonResult> {

    public AccelerometerDeviceAddon(Context context, int samplingPeriod, int scale) {
        super(context, samplingPeriod, scale, DeviceAddon.EDeviceAddonType.ACCELEROMETER);
    }

    @Override
    protected Sensor findSensor(SensorManager sensorManager) {
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public AccelerometerAddonResult process(long timestamp) {
        AccelerometerAddonResult result = new AccelerometerAddonResult();

        float[] values = getValues();
        // Before any reading is available, the result is returned with neither values nor accuracy
        // set.
        if (values == null) {
            return result;
        }
        // subtract the gravitation value of ~9.81 m/s² and apply the scale
        double accuracy = Math.abs(Statistics.magnitude(values) - 9.8100004196167) * scale;

        result.setValues(values);
        // The int cast truncates toward zero, so a deviation of 0.57 with scale 10 gives 5.7,
        // which is stored as 5.
        result.setAccuracy((int) accuracy);

        return result;
    }

}
