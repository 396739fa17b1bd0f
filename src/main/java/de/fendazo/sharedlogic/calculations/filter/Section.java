package de.fendazo.sharedlogic.calculations.filter;

public class Section implements ISection {

    private double[] feedbackCoefficients;
    private double[] feedforwardCoefficients;
    private double[] delayLine;

    /**
     * @param feedforwardCoefficients The b coefficients, starting with b0.
     * @param feedbackCoefficients The a coefficients, starting with a1 (a0 is 1).
     */
    public Section(double[] feedforwardCoefficients, double[] feedbackCoefficients) {
        this.feedforwardCoefficients = feedforwardCoefficients;
        this.feedbackCoefficients = feedbackCoefficients;
        this.delayLine = new double[feedbackCoefficients.length];
    }

    @Override
    public double process(double value) {
        // Subtract the feedback values from the current value before doing the feedforward part.
        for (int i = 0; i < this.delayLine.length; i++) {
            value -= this.feedbackCoefficients[i] * this.delayLine[i];
        }
        double result = 0;
        for (int i = 0; i < this.feedforwardCoefficients.length; i++) {
            if (i == 0) {
                result += this.feedforwardCoefficients[i] * value;
            } else {
                result += this.feedforwardCoefficients[i] * this.delayLine[i - 1];
            }
        }
        // Shift the current state contents of the delay-line by one and
        // prepare it to use for the calculation of the next sample
        for (int j = 0; j < this.delayLine.length; j++) {
            int currentIndex = this.delayLine.length - 1 - j;
            if (currentIndex == 0) {
                this.delayLine[0] = value;
            } else {
                this.delayLine[currentIndex] = this.delayLine[currentIndex - 1];
            }
        }
        return result;
    }

    @Override
    public void reset() {
        for (int i = 0; i < this.delayLine.length; i++) {
            this.delayLine[i] = 0;
        }
    }
}
