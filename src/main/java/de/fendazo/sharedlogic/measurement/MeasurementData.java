package de.fendazo.sharedlogic.measurement;

/**
 * Timing of a (legacy) measurement, all durations in seconds.
 */
public class MeasurementData {

    private final int duration;
    private final int preambleDuration;
    private final int analysisDuration;
    private final int requiredGoodSignalSeconds;
    private final int signalThreshold;

    public MeasurementData(int duration, int preambleDuration, int analysisDuration, int requiredGoodSignalSeconds, int signalThreshold) {
        this.duration = duration;
        this.preambleDuration = preambleDuration;
        this.analysisDuration = analysisDuration;
        this.requiredGoodSignalSeconds = requiredGoodSignalSeconds;
        this.signalThreshold = signalThreshold;
    }

    public int getDuration() {
        return duration;
    }

    public int getPreambleDuration() {
        return preambleDuration;
    }

    public int getAnalysisDuration() {
        return analysisDuration;
    }

    public int getRequiredGoodSignalSeconds() {
        return requiredGoodSignalSeconds;
    }

    /** Signal quality (0-100) below which the signal counts as bad. */
    public int getSignalThreshold() {
        return signalThreshold;
    }
}
