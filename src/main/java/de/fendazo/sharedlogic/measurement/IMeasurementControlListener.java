package de.fendazo.sharedlogic.measurement;

import androidx.annotation.NonNull;

import de.fendazo.sharedlogic.hardware.addon.result.SystemUsageAddonResult;

public interface IMeasurementControlListener {
    /**
     * A device has connected, but measurement has not started.
     */
    void onDeviceConnected();

    /**
     * Called on the first progress tick of a measurement.
     */
    void onMeasurementStarted();

    /**
     * Measurement is finished or cancelled.
     *
     * @param completed true if the measurement ran to its end
     */
    void onFinished(boolean completed);

    /**
     * Reports the frame count of a camera result.
     */
    void onPulse(int frameCount);

    /**
     * The device has been disconnected.
     */
    void onDisconnected();

    /**
     * Skin surface contact changed.
     */
    void onContactChanged(boolean stable);

    /**
     * Quality has changed.
     */
    void onQuality(double mean);

    /**
     * Raw values are passed on.
     */
    void onRawValue(double value);

    /**
     * Progress update of the measurement, the remaining time is presented.
     */
    void onProgress(int remaining, long total);

    /**
     * System resource values are delivered.
     */
    void onSystemUsage(@NonNull SystemUsageAddonResult systemUsage);
}
