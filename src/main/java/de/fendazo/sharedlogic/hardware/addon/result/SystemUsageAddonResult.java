package de.fendazo.sharedlogic.hardware.addon.result;

import de.fendazo.sharedlogic.hardware.addon.AddonResult;
import de.fendazo.sharedlogic.hardware.addon.DeviceAddon;

/**
 * Result of the system usage deviceAddon
 */
public class SystemUsageAddonResult extends AddonResult {

    public SystemUsageAddonResult() {
        super(DeviceAddon.EDeviceAddonType.SYSTEM_INFO);
    }
}
