package de.fendazo.sharedlogic.hardware.addon;

/**
 * Every {@link de.fendazo.sharedlogic.hardware.addon.DeviceAddon}
 * returns a class extending the Addon Result
 */
public abstract class AddonResult {
    private DeviceAddon.EDeviceAddonType type;

    public AddonResult(DeviceAddon.EDeviceAddonType type) {
        this.type = type;
    }
}
