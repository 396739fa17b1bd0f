/*
 * Carries one gyroscope reading. The constructor fixes the addon type to GYROSCOPE, and the sensor
 * values and accuracy are filled in later through setters.
 */
package de.fendazo.sharedlogic.hardware.addon.result;

import de.fendazo.sharedlogic.hardware.addon.AddonResult;
import de.fendazo.sharedlogic.hardware.addon.DeviceAddon;

/**
 * Result of gyroscope deviceAddon
 */
public class GyroscopeAddonResult extends AddonResult {

    private float[] values;
    private int accuracy;

    public GyroscopeAddonResult() {
        super(DeviceAddon.EDeviceAddonType.GYROSCOPE);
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
