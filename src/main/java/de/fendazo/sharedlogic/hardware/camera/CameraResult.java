/*
 * Mutable holder for one camera measurement. It carries a confidence score, colour sums and
 * samples, mean luma, stability and validity flags, a timestamp, a frame count, optional sequence
 * values and system usage data. Every value is set through setters after construction, and the
 * class does no checks or computation.
 */
package de.fendazo.sharedlogic.hardware.camera;

import androidx.annotation.Nullable;

import de.fendazo.sharedbase.model.RgbSums;
import de.fendazo.sharedlogic.hardware.addon.result.SystemUsageAddonResult;

public class CameraResult {
    private double confidence;
    private RgbSums[] rgbSamples;
    private double meanLuma;
    /**
     * Null means no sequence has been assigned; the boxed type keeps that case apart from a
     * sequence of zero.
     */
    private Integer sequence = null;
    private boolean stable;
    private boolean valid;
    private long timestamp;
    private int index;
    private int frameCount;
    /**
     * Follows the same null-means-unset convention as sequence.
     */
    private Integer previousSequence = null;
    private RgbSums rgbSums;
    private SystemUsageAddonResult systemUsage;
    private int gyroscopeValue;

    /**
     * Leaves numbers at zero, flags false and object fields null until the setters run.
     */
    public CameraResult() {
    }

    public Integer getSequence() {
        return sequence;
    }

    public double getConfidence() {
        return confidence;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Null until setRgbSamples is called. The array reference is stored and returned as passed, so
     * the caller and this object share it.
     */
    @Nullable
    public RgbSums[] getRgbSamples() {
        return rgbSamples;
    }

    @Nullable
    public RgbSums getRgbSums() {
        return rgbSums;
    }

    public double getMeanLuma() {
        return meanLuma;
    }

    @Nullable
    public SystemUsageAddonResult getSystemUsage() {
        return systemUsage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isStable() {
        return stable;
    }

    /**
     * Defaults to false, so a result counts as invalid until setValid(true) is called.
     */
    public boolean isValid() {
        return valid;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setStable(boolean stable) {
        this.stable = stable;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setPreviousSequence(Integer previousSequence) {
        this.previousSequence = previousSequence;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setRgbSamples(RgbSums[] rgbSamples) {
        this.rgbSamples = rgbSamples;
    }

    public void setRgbSums(@Nullable RgbSums rgbSums) {
        this.rgbSums = rgbSums;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMeanLuma(double meanLuma) {
        this.meanLuma = meanLuma;
    }

    public void setSystemUsage(@Nullable SystemUsageAddonResult systemUsage) {
        this.systemUsage = systemUsage;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGyroscopeValue(int gyroscopeValue) {
        this.gyroscopeValue = gyroscopeValue;
    }
}
