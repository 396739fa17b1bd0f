/*
 * Builds signal measures on the FFT helpers. crossCorrelation gives a norm-scaled circular
 * cross-correlation, peakCorrelation keeps its largest lag value, and windowedSpectrum returns a
 * Hann-windowed single-sided amplitude spectrum scaled to sum 1.
 */
package de.fendazo.sharedlogic.calculations.signalprocessing;

import de.fendazo.sharedbase.utils.math.Statistics;

import java.util.Arrays;

import org.apache.commons.math3.complex.Complex;

/**
 * Signal analysis tools
 */
public class SignalAnalysis {

    /**
     * Calculate the crosscorrelation of two input streams using FFT.
     *
     * @param inputStreamA the first input stream.
     * @param inputStreamB the second input stream.
     * @return the xcorr result.
     */
    public static double[] crossCorrelation(double[] inputStreamA, double[] inputStreamB) {

        int SIZE = 128;

        // Truncates or zero-pads both streams to 128 samples, so later samples are ignored and the
        // FFT length is a power of two.
        double[] streamA = Arrays.copyOf(inputStreamA, SIZE);
        double[] streamB = Arrays.copyOf(inputStreamB, SIZE);

        double streamAnorm = SignalProcessingUtil.euclideanNorm(streamA);
        double streamBnorm = SignalProcessingUtil.euclideanNorm(streamB);

        Complex[] aFreq = Fourier.transform(streamA);
        Complex[] bFreq = Fourier.transform(streamB);

        Complex[] resultionFrequent = new org.apache.commons.math3.complex.Complex[aFreq.length];

        for (int slot = 1; slot < resultionFrequent.length; slot++) {
            // The conjugate product makes the correlation circular: after the inverse, result[k]
            // is the sum over n of a[(n+k) mod 128] * b[n], so negative lags wrap to the end.
            resultionFrequent[slot] = aFreq[slot].multiply(bFreq[slot].conjugate());
        }
        // For real input the DC bins have zero imaginary parts, so this equals the conjugate
        // product at bin 0.
        resultionFrequent[0] = new Complex(aFreq[0].getReal() * bFreq[0].getReal(), aFreq[0].getImaginary() * bFreq[0].getImaginary());

        double[] result = Fourier.inverseTransform(resultionFrequent);

        double denominator = streamAnorm * streamBnorm;
        // Dividing by both norms keeps each lag within -1..1; a norm product at or below about
        // 1.19e-7 zeroes the result instead.
        denominator = (Math.abs(denominator) > 1.1920929e-07) ? (1.0 / denominator) : 0;

        for (int i = 0; i < result.length; i++) {
            result[i] *= denominator;
        }

        return result;
    }

    public static double peakCorrelation(double[] inputStreamA, double[] inputStreamB) {

        double result = 0.0;

        double[] correlation = crossCorrelation(inputStreamA, inputStreamB);

        if (correlation.length > 0) {
            result = Statistics.max(correlation);
        }

        return result;
    }

    public static double[] windowedSpectrum(double[] p, int N) {

        double[] result = {};
        int NFFT = p.length;

        double[] h = Arrays.copyOf(p, p.length);

        // Hann window over the first N samples
        for ( int slot = 0; slot < N ; slot++ ) {
            // With N = 5 the weights are 0, 0.5, 1, 0.5, 0; samples from index N on stay
            // unweighted, and an N above p.length throws ArrayIndexOutOfBoundsException.
            double hK = 0.5 * (1.0 -  Math.cos(2.0 * Math.PI * slot / (N-1)));
            h[slot] *= hK;
        }

        org.apache.commons.math3.complex.Complex[] f = Fourier.transform(h);

        int endIndex = (int) (f.length/2);

        int i = 0;
        if(endIndex > 0) {

            result = new double[endIndex];

            for (; i < endIndex; i++) {
                double real = f[i].getReal();
                double imaginary = f[i].getImaginary();
                // Gives the single-sided amplitude of bins 0 to NFFT/2 - 1, for example 4 bins
                // from 8 samples.
                result[i] = Math.sqrt(real * real + imaginary * imaginary) * 2  / NFFT;
            }
            result[0] = f[0].getReal() * f[0].getReal() / NFFT;
        }

        double s = 0;
        for (double value : result)
            s += value;

        // Scales the bins so they sum to 1, unless the sum is negligible.
        if(s > 1.1920929e-07)
            for (i =0; i < result.length; i++)
                result[i] /= s;

        return result;

    }
}
