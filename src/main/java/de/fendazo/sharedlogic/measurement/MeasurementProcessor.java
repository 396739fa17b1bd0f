/*
 * Keeps two durations in milliseconds. One is a run of time at or above the signal threshold; the
 * other is time below it while not collecting. Each updateSignal call adds the gap since the
 * previous call, then moves the timestamps.
 */
package de.fendazo.sharedlogic.measurement;

import de.fendazo.sharedbase.utils.Log;

public class MeasurementProcessor {
    private static final String TAG = "MeasurementProcessor";

    private Long goodSignalSince;
    private long goodSignalDuration;
    private Long badSignalSince;
    private long badSignalDuration;
    private MeasurementData measurementData;

    public MeasurementProcessor(MeasurementData measurementData) {
        this.measurementData = measurementData;
        reset();
    }

    public void reset() {
        goodSignalSince = null;
        badSignalSince = null;
        goodSignalDuration = 0;
        badSignalDuration = 0;
    }

    /**
     * Truncates to whole seconds: 2999 ms gives 2.
     */
    public long getGoodSignalSeconds() {
        return goodSignalDuration / 1000;
    }

    public void updateSignal(int intensity, long ms, boolean collecting) {
        // true when the intensity is below the threshold, i.e. the signal is bad
        boolean nowGoodSignal = intensity < measurementData.getSignalThreshold();

        if (badSignalSince != null && !collecting) {
            long sinceBad = ms - badSignalSince;
            badSignalDuration += sinceBad;
        }

        // Adds one interval per call. For example, calls at 1000, 1500 and 2200 ms, all at or
        // above the threshold, add 500 and then 700, for 1200 ms.
        if (goodSignalSince != null && !nowGoodSignal) {
            long sinceGood = ms - goodSignalSince;
            goodSignalDuration += sinceGood;
        }
        // A below-threshold reading zeroes the at-or-above duration.
        if (nowGoodSignal) {
            goodSignalDuration = 0;
            badSignalSince = ms;
            goodSignalSince = null;
        } else {
            goodSignalSince = ms;
            badSignalSince = null;
        }
        Log.e(TAG, "goodSignalDuration = " + goodSignalDuration * 0.001);
        Log.e(TAG, "badSignalDuration = " + badSignalDuration * 0.001);
    }
}
