package de.fendazo.sharedlogic.hardware.addon;

/**
 * An addon to the {@link de.fendazo.sharedlogic.hardware.Device} handles the data
 */
public abstract class DeviceAddon<ADDON_RESULT_TYPE extends AddonResult> {

    public enum EDeviceAddonType {
        ACCELEROMETER,
        GYROSCOPE,
        SYSTEM_INFO
    }

    protected EDeviceAddonType type;

    public DeviceAddon(EDeviceAddonType type) {
        this.type = type;
    }

    /**
     * Called on starting this addon (called via the device's addon handler)
     */
    public void onStart() {
        // nothing to do  inherited classes may start sensors
    }

    /**
     * Called on stopping this addon (called via the device's addon handler)
     */
    public void onStop() {
        // nothing to do here - inherited classes may stop all started sensors or anything else
    }

    /**
     * Processes the latest inputs of the addon for the given timestamp.
     */
    public abstract ADDON_RESULT_TYPE process(long timestamp);

}
