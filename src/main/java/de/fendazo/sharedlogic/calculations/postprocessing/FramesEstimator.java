package de.fendazo.sharedlogic.calculations.postprocessing;

/**
 * Estimate frame rate.
 */
public class FramesEstimator {

    private float frameRate;

    private long lastTimestamp;

    public FramesEstimator(float initFrameRate) {
        frameRate = initFrameRate;
        lastTimestamp = 0;
    }

    public float updateFrameRate(long timestamp) {
        //todo frame rate calculation failed
        if (timestamp <= lastTimestamp) return frameRate;
        //todo what is the 0.9f and 0.1f constant
        frameRate = 0.9f * frameRate + 0.1f * (1000f / (timestamp - lastTimestamp));
        lastTimestamp = timestamp;
        return frameRate;
    }

    public float getFrameRate() {
        return frameRate;
    }
}
