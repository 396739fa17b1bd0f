/*
 * Keeps device addons in insertion order and passes each lifecycle call on to all of them.
 * startAddons and stopAddons call onStart or onStop on each addon in that order. process gathers
 * one result per addon for the given timestamp.
 */
package de.fendazo.sharedlogic.hardware.addon;

import java.util.ArrayList;

/**
 * Manager for addons of Devices - used for example sensor integration.
 */
public class DeviceAddonHandler {

    private ArrayList<DeviceAddon> addons = new ArrayList<>();

    public void addAddon(DeviceAddon deviceAddon) {
        addons.add(deviceAddon);
    }

    public boolean hasAddons() {
        return addons != null && !addons.isEmpty();
    }

    /**
     * Returns null rather than an empty list when no addons are registered. Otherwise the i-th
     * result belongs to the i-th added addon.
     */
    public ArrayList<AddonResult> process(long timestamp) {
        if (addons != null && !addons.isEmpty()) {
            ArrayList<AddonResult> list = new ArrayList<>();
            for (DeviceAddon deviceAddon : addons) {
                list.add(deviceAddon.process(timestamp));
            }
            return list;
        }
        return null;
    }

    public void startAddons() {
        for (DeviceAddon deviceAddon : addons) {
            deviceAddon.onStart();
        }
    }

    public void stopAddons() {
        for (DeviceAddon deviceAddon : addons) {
            deviceAddon.onStop();
        }
    }

}
