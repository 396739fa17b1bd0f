/*
 * Smooths samples exponentially, keeping the last output as state; NaN marks no state, so the
 * first sample passes through unchanged.
 */
package de.fendazo.sharedlogic.calculations.filter;

/**
 * First order IIR low-pass (exponential smoothing): y += alpha * (x - y).
 */
public class SimpleIIRFilter implements IFilter {

    private final double alpha;
    private double lastValue = Double.NaN;

    public SimpleIIRFilter(double alpha) {
        this.alpha = alpha;
    }

    @Override
    public double filter(double sample) {
        // With alpha 0.5, last output 10 and sample 20, this gives 15.
        lastValue = Double.isNaN(lastValue) ? sample : lastValue + alpha * (sample - lastValue);
        return lastValue;
    }

    @Override
    public void reset() {
        lastValue = Double.NaN;
    }
}
