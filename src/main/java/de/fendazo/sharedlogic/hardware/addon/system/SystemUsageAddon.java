package de.fendazo.sharedlogic.hardware.addon.system;

import android.content.Context;

import de.fendazo.sharedlogic.hardware.addon.DeviceAddon;
import de.fendazo.sharedlogic.hardware.addon.result.SystemUsageAddonResult;

/**
 * Addon reporting the system usage alongside the camera results
 */
public class SystemUsageAddon extends DeviceAddon<SystemUsageAddonResult> {

    public SystemUsageAddon(Context context) {
        super(EDeviceAddonType.SYSTEM_INFO);
    }

    @Override
    public SystemUsageAddonResult process(long timestamp) {
        return new SystemUsageAddonResult();
    }
}
