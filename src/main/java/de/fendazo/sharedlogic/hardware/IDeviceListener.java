package de.fendazo.sharedlogic.hardware;

import de.fendazo.sharedlogic.hardware.camera.CameraResult;

/**
 * Event mask for the hardware interface {@link Device}
 */
public interface IDeviceListener {
    void onStart();

    void onResult(CameraResult result);

    void onError(DeviceError error);

    void onStop();
}
