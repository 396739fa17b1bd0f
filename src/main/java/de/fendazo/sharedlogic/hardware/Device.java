/*
 * Base class for a measuring device. Subclasses supply start, release, the buffer and the post
 * processor, and report each processed camera frame through dispatchResult. That method copies the
 * post processing values into a CameraResult, merges in any addon results for the same timestamp,
 * and hands the result to the listener. The listener and the addon handler are set from outside
 * and may be null, and both are checked before use. startAddons and stopAddons forward to the
 * handler so that subclasses can tie addon lifetime to their own.
 */
package de.fendazo.sharedlogic.hardware;

import android.content.Context;

import com.fendazo.camera.FrameRecorder;

import java.util.ArrayList;

import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue;
import de.fendazo.sharedlogic.calculations.postprocessing.CameraPostProcessingResult;
import de.fendazo.sharedlogic.hardware.addon.AddonResult;
import de.fendazo.sharedlogic.hardware.addon.DeviceAddonHandler;
import de.fendazo.sharedlogic.hardware.addon.result.AccelerometerAddonResult;
import de.fendazo.sharedlogic.hardware.addon.result.GyroscopeAddonResult;
import de.fendazo.sharedlogic.hardware.addon.result.SystemUsageAddonResult;
import de.fendazo.sharedlogic.hardware.camera.CameraResult;

/**
 * High level API for a device
 * create a device using {@link DeviceManager}.
 * <p/>
 * Results are passed to the {@link IDeviceListener}.
 * <p/>
 * The Device includes an addon system, using for example the internal sensor to support the data input of the
 * application.
 */
public abstract class Device {
    protected Context context;
    protected IDeviceListener listener;
    public FrameRecorder recorder;
    /**
     * Optional; while null, dispatched results carry no addon values, and starting or stopping
     * addons does nothing.
     */
    protected DeviceAddonHandler addonHandler;

    public Device(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public abstract ConcurrentLinkedRingQueue<Integer> getBuffer();

    public abstract boolean isRunning();

    public abstract void resetPostProcessor();

    /**
     * Nothing is built while no listener is set, so the addon handler is not polled in that case
     * either.
     */
    protected void dispatchResult(CameraPostProcessingResult cameraResult) {
        if (listener != null) {
            // Each value is copied under the setter shown, pairing differently named fields; for
            // example, the filtered value becomes the frame count and the quality becomes the mean
            // luma.
            CameraResult result = new CameraResult();
            result.setTimestamp(cameraResult.getTimestamp());
            result.setFrameCount(cameraResult.getFilteredValue());
            result.setMeanLuma(cameraResult.getQuality());
            result.setConfidence(cameraResult.getValue());
            result.setStable(cameraResult.isFingerOnLens());
            result.setValid(cameraResult.isFingerStateChanged());
            result.setRgbSums(cameraResult.getRgbSums());
            result.setRgbSamples(cameraResult.getRgbSumsArray());

            // attach the addon results for the same timestamp
            if (addonHandler != null && addonHandler.hasAddons()) {
                ArrayList<AddonResult> addonResults = addonHandler.process(cameraResult.getTimestamp());
                // Results of any other class are ignored. If several results of one class are
                // returned, the last one wins, since each overwrites the same field.
                for (AddonResult addonResult : addonResults) {
                    if (addonResult instanceof AccelerometerAddonResult) {
                        result.setSequence(((AccelerometerAddonResult) addonResult).getAccuracy());
                    }
                    if (addonResult instanceof GyroscopeAddonResult) {
                        result.setGyroscopeValue(((GyroscopeAddonResult) addonResult).getAccuracy());
                    }
                    if (addonResult instanceof SystemUsageAddonResult) {
                        result.setSystemUsage((SystemUsageAddonResult) addonResult);
                    }
                }
            }

            // The listener runs on whichever thread called dispatchResult.
            listener.onResult(result);
        }
    }

    public abstract void start();

    public void setAddonHandler(DeviceAddonHandler addonHandler) {
        this.addonHandler = addonHandler;
    }

    public abstract void release();

    public void setListener(IDeviceListener listener) {
        this.listener = listener;
    }

    protected void startAddons() {
        if (addonHandler != null) {
            addonHandler.startAddons();
        }
    }

    protected void stopAddons() {
        if (addonHandler != null) {
            addonHandler.stopAddons();
        }
    }
}
