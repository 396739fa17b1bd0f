package de.fendazo.sharedlogic.calculations.heartrate;

import java.util.Arrays;

public class GaussPyramid {

    /**
     * Double dimensions of input array and apply five-tap filter.
     * @param input Input array
     * @return Output array
     */
    public static double[] expand(final double[] input) {
        final double []filter = new double[] {0.05, 0.25, 0.4, 0.25, 0.05};

        if (input.length == 0)
            return new double[0];

        double value;
        int position;
        final double output[] = new double[input.length * 2];
        for (int i = 0; i < output.length; i ++) {
            value = 0;
            if ((i & 1) == 0) // First parity
            {
                // filter[4] * input[(i / 2) + 1]
                value += filter[4] * (((position = (i / 2) + 1) < input.length) ? input[position] : input[input.length - 1]);

                // filter[2] * input[i / 2]
                value += filter[2] * input[i / 2];

                // filter[0] * input[(i / 2) - 1]
                value += filter[0] * ((position = (i / 2) - 1) >= 0 ? input[position] : input[0]);
            }
            else // Second parity
            {
                // filter[3] * input[i / 2]
                value += filter[3] * ((position = i / 2) >= 0 ? input[position] : input[0]);

                // filter[1] * input[(i / 2) + 1]
                value += filter[1] * (((position = (i / 2) + 1) < input.length) ? input[position] : input[input.length - 1]);
            }
            output[i] = (float) (2 * value);
        }

        return output;
    }

    /**
     * Low-pass filter the signal by reducing and expanding it again
     *
     * @param original Input data
     * @param spaceScales Number of space scales to discard
     * @return Resulting signal
     */
    public static double[] filterLevels(final double[] original, final int spaceScales) {
        if (original.length == 0)
            return new double[0];
        else if (original.length == 1)
            return original;

        double [] heap = Arrays.copyOf(original, original.length);
        for (int j = 0; j < spaceScales; j++) {
            heap = reduce(Arrays.copyOf(heap, heap.length));
        }
        for (int j = 0; j < spaceScales; j++ ) {
            heap = expand(Arrays.copyOf(heap, heap.length));
        }
        return Arrays.copyOf(heap, original.length < heap.length ? original.length : heap.length);
    }

    /**
     * Halven dimensions of input array and apply five-tap filter.
     * @param input Input array
     * @return Output array
     */
    public static double[] reduce(final double []input) {
        final double []filter = new double[] {0.05, 0.25, 0.4, 0.25, 0.05};

        if (input.length == 0)
            return new double[0];

        double value;
        int position;
        final double output[] = new double[(int) Math.ceil(input.length * 0.5)];
        for (int i = 0; i < output.length; i ++) {
            value = 0;

            // filter[0] * input[2 * i - 2]
            value += filter[0] * ((position = 2 * i - 2) >= 0 ? input[position] : input[0]);

            // filter[1] * input[2 * i - 1]
            value += filter[1] * ((position = 2 * i - 1) >= 0 ? input[position] : input[0]);

            // filter[2] * input[2 * i]
            value += filter[2] * input[2 * i];

            // filter[3] * input[2 * i + 1]
            value += filter[3] * ((position = 2 * i + 1) < input.length ? input[position] : input[input.length - 1]);

            // filter[4] * input[2 * i + 2]
            value += filter[4] * ((position = 2 * i + 2) < input.length ? input[position] : input[input.length - 1]);

            output[i] = (float) (value);
        }

        return output;
    }
}
