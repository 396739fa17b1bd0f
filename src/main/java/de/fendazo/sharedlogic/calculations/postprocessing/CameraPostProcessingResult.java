/*
 * Carries one camera frame's post-processing outcome. The value, timestamp, filtered value and
 * quality go to PostProcessingResult, and this class adds the finger-on-lens flag, whether that
 * flag changed, the frame rate and optional RGB sums. The constructor sets every field, and no
 * member shown changes them afterwards.
 */
package de.fendazo.sharedlogic.calculations.postprocessing;

import androidx.annotation.Nullable;

import de.fendazo.sharedbase.model.RgbSums;

/**
 * A result from the {@link PostProcessor}.
 */
public class CameraPostProcessingResult extends PostProcessingResult {

    /** Determines if a finger was detected on the lens */
    private boolean fingerOnLens;
    /**
     * Passed in separately from fingerOnLens; the constructor does not derive one from the other.
     */
    private boolean fingerStateChanged;
    private double frameRate;
    private RgbSums rgbSums;

    /**
     * May be null, as may rgbSums, so callers must check before use.
     */
    @Nullable
    private RgbSums[] rgbSumsArray;


    public CameraPostProcessingResult(int value,
                                      long timeStamp,
                                      int filteredValue,
                                      double quality,
                                      boolean fingerOnLens,
                                      boolean fingerStateChanged,
                                      double frameRate,
                                      @Nullable RgbSums rgbSums,
                                      @Nullable RgbSums[] rgbSumsArray) {
        super(value, timeStamp, filteredValue, quality);
        this.fingerOnLens = fingerOnLens;
        this.fingerStateChanged = fingerStateChanged;
        this.frameRate = frameRate;
        this.rgbSums = rgbSums;
        this.rgbSumsArray = rgbSumsArray;
    }

    public double getFrameRate() {
        return frameRate;
    }

    @Nullable
    public RgbSums[] getRgbSumsArray() {
        return rgbSumsArray;
    }

    @Nullable
    public RgbSums getRgbSums() {
        return rgbSums;
    }

    public boolean isFingerOnLens() {
        return fingerOnLens;
    }

    public boolean isFingerStateChanged() {
        return fingerStateChanged;
    }
}
