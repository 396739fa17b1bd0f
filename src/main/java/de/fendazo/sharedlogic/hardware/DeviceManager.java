package de.fendazo.sharedlogic.hardware;

import android.content.Context;

import de.fendazo.sharedbase.model.DeviceOptions;
import de.fendazo.sharedlogic.hardware.addon.DeviceAddonHandler;
import de.fendazo.sharedlogic.hardware.addon.sensor.AccelerometerDeviceAddon;
import de.fendazo.sharedlogic.hardware.addon.sensor.GyroscopeDeviceAddon;
import de.fendazo.sharedlogic.hardware.camera.DeviceCamera;
import de.fendazo.sharedlogic.hardware.camera.DeviceCamera2;

/**
 * Manages the creation of {@link Device}.
 */
public class DeviceManager {

    /**
     * Creates the addon handler with the sensor addons enabled in the options
     */
    private static DeviceAddonHandler createAddonHandler(Context context, DeviceOptions deviceOptions) {
        // The handler is returned even when no sensor is enabled; dispatchResult skips it then
        // through hasAddons().
        DeviceAddonHandler addonHandler = new DeviceAddonHandler();

        if (deviceOptions.isUseAccelerometer()) {
            addonHandler.addAddon(new AccelerometerDeviceAddon(context, deviceOptions.getSensorUpdateInterval(), deviceOptions.getSensorValueFactor()));
        }

        if (deviceOptions.isUseGyroscope()) {
            addonHandler.addAddon(new GyroscopeDeviceAddon(context, deviceOptions.getSensorUpdateInterval(), deviceOptions.getSensorValueFactor()));
        }

        return addonHandler;
    }

    /**
     * Creates a new {@link Device} depending on the given api
     * and parameters.
     *
     * @param cameraApi 0 for the camera api, 1 for the camera2 api
     * @return new {@link Device} or null if an error occurs
     */
    public static Device createDevice(int cameraApi, Context context) {
                // Only 0 and 1 are accepted; any other value yields null. Camera2 is created
                // without a support check, while camera1 yields null when unsupported.
                switch (cameraApi) {
                case 1:
                        return new DeviceCamera2(context);
                case 0:
                        if (DeviceCamera.isSupported(context)) {
                                return new DeviceCamera(context);
                            }
                        return null;
                default:
                        return null;
                }
    }

    /**
     * Returns null when the chosen camera api cannot be created. The listener still has to be set
     * by the caller.
     */
    public static Device createDefaultDevice(Context context) {
        DeviceOptions deviceOptions = DeviceOptions.createDefault();

        // create the addons
        DeviceAddonHandler addonHandler = createAddonHandler(context, deviceOptions);

        if (deviceOptions.isUseCamera1()) {
            // The cast holds because createDevice(0, ...) returns only a DeviceCamera or null.
            DeviceCamera deviceCamera = (DeviceCamera) createDevice(0, context);
            if (deviceCamera == null) {
                return null;
            }

            // Only the camera1 device receives the options; the camera2 device gets just the addon
            // handler.
            deviceCamera.setOptions(deviceOptions);
            deviceCamera.setAddonHandler(addonHandler);
            return deviceCamera;
        } else {
            DeviceCamera2 deviceCamera2 = (DeviceCamera2) createDevice(1, context);
            if (deviceCamera2 == null) {
                return null;
            }

            deviceCamera2.setAddonHandler(addonHandler);
            return deviceCamera2;
        }

    }
}
