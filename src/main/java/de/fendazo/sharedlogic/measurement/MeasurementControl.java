/*
 * Runs one timed measurement on a `Device` and stores its samples in an `HrmCache`. `connect`
 * registers the inner device listener and starts the device. `start` resets the cache and
 * processor and begins a one-second countdown whose ticks run on the main looper. While measuring,
 * each camera result is stored and fed to the `MeasurementProcessor`. The countdown first
 * collects, then pauses on the last collection second until the processor reports enough
 * good-signal seconds, and finishes at zero. If `start` runs before the device is up,
 * `pendingStart` defers it until the device's `onStart`; a device stop or error aborts and
 * disconnects.
 */
package de.fendazo.sharedlogic.measurement;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import de.fendazo.sharedbase.model.HrmCache;
import de.fendazo.sharedbase.model.HrmData;
import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue;
import de.fendazo.sharedlogic.FendazoApplication;
import de.fendazo.sharedlogic.hardware.Device;
import de.fendazo.sharedlogic.hardware.DeviceError;
import de.fendazo.sharedlogic.hardware.IDeviceListener;
import de.fendazo.sharedlogic.hardware.camera.CameraResult;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MeasurementControl implements IMeasurementControl {
    private static final String basePath = "/fendazo/" + FendazoApplication.getContextInfo();

    private HrmCache hrmCache;
    private IMeasurementControlListener listener;

    private Device device;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * These flags are volatile so that writes from the timer, main and device callback threads are
     * seen by the others.
     */
    private volatile boolean pendingStart = false;
    private volatile boolean measuring = false;
    private volatile boolean startNotified = false;
    private MeasurementData measurementData;
    private MeasurementProcessor processor;
    private int totalDuration = 0;
    private int preambleDuration = 0;
    private int remainingSeconds = 0;
    private volatile boolean completed = false;
    private volatile boolean signalGood = false;

    /**
     * Each tick runs once per second on the main looper, in this order: count a calibration
     * second, maybe decrement, report, then finish.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            HrmData data = hrmCache.getHrmData();
            // The check runs before the decrement. With duration 40 and analysis 10, ticks at
            // remaining 40 through 11 each add one second, and so does every tick held at 11.
            if (isCollecting()) {
                data.addCalibrationDuration(1);
            }
            // at the threshold the countdown waits until the signal has been good long enough
            if (!isAtThreshold() || processor.getGoodSignalSeconds() >= measurementData.getRequiredGoodSignalSeconds()) {
                remainingSeconds--;
            }
            if (listener != null) {
                listener.onProgress(remainingSeconds, totalDuration);
                // Fires once per `startTimer`, after the first progress report. The flag is set
                // only when a listener is present, so a listener added later still gets the call.
                if (!startNotified) {
                    listener.onMeasurementStarted();
                    startNotified = true;
                }
            }
            if (remainingSeconds == 0) {
                finish(true);
            }

        }
    };

    private boolean isCollecting() {
        // With duration 40 and analysis 10, this is true for remaining 40 through 11.
        return remainingSeconds > 0 && remainingSeconds > measurementData.getAnalysisDuration();
    }

    /**
     * `measuring` is cleared first so `onResult` stops storing samples. This also runs from
     * `abort` when nothing is measuring, still stamping an end date and reporting
     * `onFinished(false)`.
     */
    private void finish(boolean completed) {
        measuring = false;
        this.completed = completed;
        hrmCache.setEndDate(new Date());
        if (listener != null) {
            listener.onProgress(0, totalDuration * 1000);
            listener.onFinished(completed);
        }
        stopTimer();
    }

    private void startTimer() {
        // Cancelling first means a restart never leaves two timers ticking.
        stopTimer();
        startNotified = false;
        timer = new Timer(false);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // `TimerTask` runs on the `Timer`'s own thread, so the tick is posted to the main
                // looper and listener calls and countdown state change there.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(tickRunnable);
                } else {
                    tickRunnable.run();
                }
            }
        };
        // The first tick comes after one second, then one per second with fixed delay.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private IDeviceListener deviceListener = new IDeviceListener() {
        @Override
        public void onStart() {
            if (listener != null) {
                listener.onDeviceConnected();
            }
            // `pendingStart` is cleared before `start()`, because `start` returns early while it
            // is set.
            if (pendingStart) {
                pendingStart = false;
                start();
            }
        }

        @Override
        public void onStop() {
            // The listener is detached first so no further results arrive during abort and
            // disconnect.
            device.setListener(null);
            if (measuring) {
                abort();
            }
            disconnect();
        }

        @Override
        public void onError(DeviceError error) {
            abort();
            disconnect();
            Toast.makeText(FendazoApplication.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(CameraResult result) {
            if (measuring) {
                // Save sample.
                int intensity = (int)(result.getMeanLuma() * 100);
                long ms = result.getTimestamp();
                hrmCache.getHrmData().addSample(ms, result.getSequence() != null ? result.getSequence() : 0, intensity, result.getRgbSums(), result.getRgbSamples());
                processor.updateSignal(intensity, ms, isCollecting());
            }
            if (listener != null) {
                // Contact state and `signalGood` change only on valid results; invalid frames keep
                // the previous value.
                if (result.isValid()) {
                    signalGood = result.isStable();
                    listener.onContactChanged(result.isStable());
                }
                listener.onPulse(result.getFrameCount());
                listener.onRawValue(result.getConfidence());
                listener.onQuality(result.getMeanLuma());
                if (result.getSystemUsage() != null) {
                    listener.onSystemUsage(result.getSystemUsage());
                }
            }
        }
    };

    public MeasurementControl(Device device, MeasurementData measurementData) {
        this.device = device;
        this.measurementData = measurementData;
        this.hrmCache = new HrmCache(device.getName());
        this.processor = new MeasurementProcessor(measurementData);
    }

    @Override
    public void abort() {
        // Clearing this stops a later device `onStart` from launching a measurement that was
        // aborted while it waited.
        pendingStart = false;
        finish(false);
    }

    @Override
    public void stopDevice() {
        if (device != null) {
            device.resetPostProcessor();
        }
    }

    @Override
    public void disconnect() {
        if (device != null) {
            device.release();
        }
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    private boolean isAtThreshold() {
        // The last collection second, e.g. remaining 11 when the analysis duration is 10.
        return remainingSeconds > 0 && remainingSeconds == measurementData.getAnalysisDuration() + 1;
    }

    @Override
    public ConcurrentLinkedRingQueue<Integer> getSampleQueue() {
        return device.getBuffer();
    }

    @Override
    public HrmCache getHrmCache() {
        return hrmCache;
    }

    @Override
    public boolean isSignalGood() {
        return this.signalGood;
    }

    @Override
    public boolean isMeasuring() {
        return this.measuring;
    }

    @Override
    public void connect() {
        device.setListener(deviceListener);
        if (!device.isRunning()) {
            device.start();
        }
    }

    @Override
    public void setListener(IMeasurementControlListener listener) {
        this.listener = listener;
    }

    @Override
    public int getElapsedSeconds() {
        // `timer` is non-null only between `startTimer` and `stopTimer`, so after `finish` this
        // returns 0.
        if (timer != null) {
            int elapsed = totalDuration - remainingSeconds;
            return elapsed;
        }
        return 0;
    }

    @Override
    public void start() {
        // Durations and `completed` are refreshed on every call, including one that is only
        // deferred.
        remainingSeconds = totalDuration = measurementData.getDuration();
        preambleDuration = measurementData.getPreambleDuration();
        completed = false;
        // A repeated `start` while waiting for the device changes nothing further.
        if (pendingStart) {
            return;
        }
        if (!device.isRunning()) {
            pendingStart = true;
            connect();
            return;
        }
        // The cache and processor are cleared before the timer starts and `measuring` is set, so
        // no stale samples or signal counts carry over.
        hrmCache.reset();
        processor.reset();
        startTimer();
        measuring = true;
        hrmCache.setRhythmDate(new Date());
    }
}
