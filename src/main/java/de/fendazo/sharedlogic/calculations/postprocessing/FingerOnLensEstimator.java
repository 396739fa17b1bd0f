/*
 * Decides whether a finger covers the camera lens from the colour of camera frames. processFrame
 * lets only some frames through, averages their colour channels and hands the means to addSample.
 * addSample keeps RGB and HSV samples in two sorted rings of windowSize entries and refreshes two
 * quantiles. updateFingerState then judges the window, and addSample returns true only when that
 * judgement flips.
 */
package de.fendazo.sharedlogic.calculations.postprocessing;

import android.graphics.Color;

import de.fendazo.sharedbase.model.Double3SortedRing;
import de.fendazo.sharedbase.utils.Range;
import de.fendazo.sharedbase.utils.math.Statistics;

public class FingerOnLensEstimator {
    private static final Range<Double> hueRange = new Range<>(.4, 1.0);
    private static final Range<Double> saturationRange = new Range<>(.4, 1.0);
    private static final Range<Double> binRange = new Range<>(.17, .83);

    private Double3SortedRing rgbRing;
    private Double3SortedRing hsvRing;

    private double hueAverage;
    private double saturationAverage;

    /**
     * A one-element array so it can be passed as the level list to Statistics.quantiles; the same
     * value also caps the share of X-buffer samples inside binRange.
     */
    private final double inRangeThreshold[] = {0.54545456f};

    private final int windowSize;
    private final int checkInterval;

    private long frameCounter;

    private boolean fingerOnLens = false;

    public FingerOnLensEstimator(int updatesPerSecond)
    {
        this.checkInterval = updatesPerSecond;
        // Holds 5.5 seconds of checked samples: for example, 30 updates per second gives 165
        // entries.
        this.windowSize = (int)(updatesPerSecond * 5.5f);

        rgbRing = new Double3SortedRing(windowSize);
        hsvRing = new Double3SortedRing(windowSize);
    }

    // the finger only counts as on the lens once the ring is full and the colour statistics match
    private void updateFingerState()
    {
        // Until the ring holds windowSize samples the finger counts as absent, so a new or reset
        // estimator needs a full window before it can report true.
        if(hsvRing.getSize() != hsvRing.getCount())
        {
            fingerOnLens = false;
            return;
        }

        double[] hueHist = hsvRing.getXBuffer().toArray();

        int binCount =0;
        for(double rate : hueHist)
        {
            binCount += (binRange.contains(rate)?1:0);
        }

        double rate = (double)binCount/(double)hueHist.length;


        // Example: 80 of 165 samples in binRange give a rate of 0.485, which is under the 0.545
        // cap; both quantiles must also lie in the 0.4 to 1.0 range.
        fingerOnLens = (rate <=inRangeThreshold[0]) && hueRange.contains(hueAverage) && saturationRange.contains(saturationAverage);

    }

    public boolean processFrame(int[]rgb,long updatesPerSecond)
    {
        frameCounter++;

        // With a check rate of 10 and 30 frames per second, interval is 3, so only every third
        // call passes; an interval of 0 or 1 lets every call through.
        long interval = updatesPerSecond/checkInterval;
        if(interval != 0)
        frameCounter = frameCounter%interval;
        else frameCounter = 0;

        if(frameCounter!=0)return false;

        //todo we might need to compute the percentile as an additional element to know how much we are away from the threshold

        double percentile = 100.d / (double)rgb.length;

        double r = Statistics.averageChannel(rgb, percentile, 1);
        double g = Statistics.averageChannel(rgb, percentile, 2);
        double b = Statistics.averageChannel(rgb, percentile, 3);

        return (addSample(r,g,b));
    }

    protected boolean addSample(double r,double g,double b)
    {
        rgbRing.add(r,g,b);

        float[] hsv = new float[3];
        float h,s,v;
        // RGBToHSV takes integer channels, so the means are truncated; hue comes back in degrees
        // and is scaled to 0..1.
        Color.RGBToHSV((int) r, (int) g, (int) b, hsv);
        h = hsv[0]/360.f;// 0 - 1
        s = hsv[1];// 0-1
        v = hsv[2];// 0-1

        hsvRing.add(h,s,v);

        // hueAverage takes the inRangeThreshold quantile of the ring's Y buffer and
        // saturationAverage that of its Z buffer, recomputed on every sample.
        hueAverage = Statistics.quantiles(hsvRing.getYBuffer().toArray(),inRangeThreshold)[0];
        saturationAverage = Statistics.quantiles(hsvRing.getZBuffer().toArray(),inRangeThreshold)[0];

        boolean fingerWasOnLens = fingerOnLens;
        updateFingerState();

        return fingerWasOnLens != fingerOnLens;
    }


    public boolean isFingerOnLens() {
        return fingerOnLens;
    }
    public void reset()
    {
        // frameCounter and fingerOnLens keep their values; because the new rings are not full, the
        // next addSample sets fingerOnLens false and returns true if it was true.
        rgbRing = new Double3SortedRing(windowSize);
        hsvRing = new Double3SortedRing(windowSize);

        hueAverage = 0;
        saturationAverage = 0;

    }
}
