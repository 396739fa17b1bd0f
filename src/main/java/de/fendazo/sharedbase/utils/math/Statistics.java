package de.fendazo.sharedbase.utils.math;

import android.graphics.Color;

import de.fendazo.sharedbase.utils.buffer.StatisticalRingBuffer;

import java.util.Arrays;

public class Statistics {

    /**
     * Calculates the sample maximum of the passed double[].
     *
     * @param values The array containing the data-points for which the maximum is to be calculated.
     * @return Returns the Maximum of all values.
     */
    public static double max(double[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }

        double max = values[0];

        for (int i = 1; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
        }

        return max;
    }

    /**
     *
     * Calculates the sample mean of the passed double[].
     *
     * @param values The array containing the data-points for which the mean is to be calculated.
     * @return Returns the mean of all values.
     */
    public static double mean(double[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }
        double sum = 0;
        for (double j : values) {
            sum += j;
        }
        return sum / values.length;
    }

    /**
     *
     * Calculates the sample median of the passed double[].
     *
     * @param values The array containing the data-points for which the median is to be calculated.
     * @return Returns the value for the median point of the passed values.
     */
    public static double median(double[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }
        int valuesCount = values.length;
        double[] sortedValues = new double[valuesCount];
        System.arraycopy(values, 0, sortedValues, 0, valuesCount);
        Arrays.sort(sortedValues);
        if (valuesCount % 2 == 1) {
            return sortedValues[(valuesCount - 1) / 2];
        } else {
            // valuesCount is even
            int lowerMiddle = (valuesCount / 2) - 1;
            return (sortedValues[lowerMiddle] + sortedValues[lowerMiddle + 1]) / 2;
        }
    }

    /**
     *
     * Calculates the quantiles of a given list of data-points. The quantiles are specified by the passed 'probs'
     * parameter.
     *
     * Each quantile is the average of the two sorted values around position probs[i] * n + 0.5 (1-based),
     * clamped to the bounds of the data.
     *
     * @param values The data-points for which the quantiles are to be calculated.
     * @param probs  Probabilities, value between 0 and 1
     * @return Returns the quantiles for the probabilities.
     */
    public static double[] quantiles(double[] values, double[] probs) {
        if (values == null || values.length == 0 || probs == null || probs.length == 0) {
            return probs == null || probs.length == 0 ? new double[1] : new double[probs.length];
        }
        int valueCount = values.length;
        double[] sortedValues = new double[valueCount];
        System.arraycopy(values, 0, sortedValues, 0, valueCount);
        Arrays.sort(sortedValues);
        double[] interpolatedPercentiles = new double[probs.length];
        double convertedValueCount = valueCount;
        for (int i = 0; i < probs.length; i++) {
            double h = (probs[i] * convertedValueCount) + 0.5;
            double lhs = Math.floor(h) - 1.0;
            double rhs = Math.ceil(h) - 1.0;
            // Clamp both indices to the valid range
            lhs = Math.max(Math.min(lhs, convertedValueCount - 1), 0);
            rhs = Math.max(Math.min(rhs, convertedValueCount - 1), 0);
            interpolatedPercentiles[i] = ((sortedValues[(int) lhs] + sortedValues[(int) rhs]) / 2.0d);
        }
        return interpolatedPercentiles;
    }

    /**
     * Returns the magnitude of a given list of values.
     *
     * @param values The values for which the magnitude is to be calculated
     * @return The resulting magnitude
     */
    public static double magnitude(float[] values) {
        double magnitude = 0;
        for (float value : values) {
            magnitude += value * value;
        }
        return Math.sqrt(magnitude);
    }

    public static double bufferMean(StatisticalRingBuffer buffer) {
        double[] tempData = buffer.toArray();
        double sum = 0;
        for (int i = 0; i < tempData.length; i++) {
            sum += tempData[i];
        }
        return sum / tempData.length;
    }

    public static double averageChannel(int[] data, double samplingRate, int channel) {
        double avg = 0;
        int amount = 0;
        int loopPosition = (int) Math.max(1d / samplingRate, 1d);
        for (int i = 0; i < data.length; i = i + loopPosition) {
            int pixelData = data[i];
            int currentSample = 0;
            switch (channel) {
                case(0):
                    currentSample = Color.alpha(pixelData);
                    break;
                case(1):
                    currentSample = Color.red(pixelData);
                    break;
                case(2):
                    currentSample = Color.green(pixelData);
                    break;
                case(3):
                    currentSample = Color.blue(pixelData);
                    break;
                default:
                    currentSample = Color.alpha(pixelData);
            }
            // TODO check if using the average (red + green + blue)/3 yields
            // better results
            avg += (double) currentSample;
            ++amount;
        }
        return avg / amount;
    }

}
