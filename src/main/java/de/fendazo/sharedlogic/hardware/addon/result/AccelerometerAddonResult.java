/*
 * Carries one accelerometer reading. The constructor fixes the addon type to ACCELEROMETER, and
 * the sensor values and accuracy are filled in later through setters.
 */
package de.fendazo.sharedlogic.hardware.addon.result;

import de.fendazo.sharedlogic.hardware.addon.AddonResult;
import de.fendazo.sharedlogic.hardware.addon.DeviceAddon;

/**
 * Result for accelerometer deviceAddon
 */
public class AccelerometerAddonResult extends AddonResult {
    private int accuracy;
    private float[] values;

    public AccelerometerAddonResult() {
        super(DeviceAddon.EDeviceAddonType.ACCELEROMETER);
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Stores the caller's array reference as is, so later writes to that array show here.
     */
    public void setValues(float[] values) {
        this.values = values;
    }
}
