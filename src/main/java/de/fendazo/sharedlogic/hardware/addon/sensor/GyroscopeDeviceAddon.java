/*
 * Turns the latest gyroscope reading into an integer score. The score is the magnitude of the
 * rotation values multiplied by the configured scale, with no offset subtracted, unlike the
 * accelerometer addon.
 */
package de.fendazo.sharedlogic.hardware.addon.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedbase.utils.math.Statistics;
import de.fendazo.sharedlogic.hardware.addon.DeviceAddon;
import de.fendazo.sharedlogic.hardware.addon.result.GyroscopeAddonResult;

/**
 * Sensor for gyroscope
 */
public class GyroscopeDeviceAddon extends SensorDeviceAddon<GyroscopeAddonResult> {

    private static final String TAG = "GyroscopeDeviceAddon";

    public GyroscopeDeviceAddon(Context context, int samplingPeriod, int scale) {
        super(context, samplingPeriod, scale, DeviceAddon.EDeviceAddonType.GYROSCOPE);
    }

    @Override
    protected Sensor findSensor(SensorManager sensorManager) {
        return sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    @Override
    public GyroscopeAddonResult process(long timestamp) {
        GyroscopeAddonResult result = new GyroscopeAddonResult();

        float[] values = getValues();
        // Returns the result with no values or accuracy set while no reading is available yet.
        if (values == null) {
            return result;
        }
        // apply the scale to the magnitude of the rotation values
        double accuracy = Statistics.magnitude(values) * scale;

        // Logs the timestamp and the first three components at error level on every call that has
        // a reading.
        Log.e(TAG, "process " + timestamp + " | " + values[0] + " | " + values[1] + " | " + values[2]);

        result.setValues(values);
        // Truncated toward zero, so a magnitude of 0.37 with scale 10 gives 3.7, which is stored
        // as 3. Device copies this into the result's gyroscope value.
        result.setAccuracy((int) accuracy);

        return result;
    }

}
