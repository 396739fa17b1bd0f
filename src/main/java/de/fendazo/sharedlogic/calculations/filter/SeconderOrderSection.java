package de.fendazo.sharedlogic.calculations.filter;

/**
 * A wrapper for the filtering data of a single sos (Second-Order Section) in a cascaded-IIR filter.
 */
public class SeconderOrderSection implements ISection {

    private double state1;
    private double state2;
    private double coefficientB0;
    private double coefficientB1;
    private double coefficientB2;
    private double feedbackA1;
    private double feedbackA2;

    private double startDivisor1;
    private double startDivisor2;

    /**
     * Creates a new instance of the second order section.
     * @param coefficientB0 The b0 coefficient.
     * @param coefficientB1 The b1 coefficient.
     * @param coefficientB2 The b2 coefficient.
     * @param feedbackA1  The a1 coefficient.
     * @param feedbackA2  The a2 coefficient.
     * @param startDivisor1 Divisor applied to the first input to initialize the first state.
     * @param startDivisor2 Divisor applied to the first input to initialize the second state.
     */
    public SeconderOrderSection(double coefficientB0, double coefficientB1, double coefficientB2, double feedbackA1, double feedbackA2, double startDivisor1, double startDivisor2) {
        this.coefficientB0 = coefficientB0;
        this.coefficientB1 = coefficientB1;
        this.coefficientB2 = coefficientB2;
        this.feedbackA1 = feedbackA1;
        this.feedbackA2 = feedbackA2;
        this.startDivisor1 = startDivisor1;
        this.startDivisor2 = startDivisor2;
        reset();
    }

    @Override
    public double process(double value) {
        if (state1 == Double.MIN_VALUE || state2 == Double.MIN_VALUE) {
            this.state1 = value / startDivisor1;
            this.state2 = value / startDivisor2;
        }

        double newState = value - (feedbackA1 * state1) - (feedbackA2 * state2);
        double result = coefficientB0 * newState + coefficientB1 * state1 + coefficientB2 * state2;

        this.state2 = state1;
        this.state1 = newState;

        return result;
    }

    @Override
    public void reset() {
        this.state1 = Double.MIN_VALUE;
        this.state2 = Double.MIN_VALUE;
    }
}
