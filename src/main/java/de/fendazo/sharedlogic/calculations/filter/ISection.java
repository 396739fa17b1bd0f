package de.fendazo.sharedlogic.calculations.filter;

/**
 * An interface that represents a single section of a bank of filters as a unit.
 */
public interface ISection {

    /**
     * Push a new value through the section's DELAY LINE towards the output.
     * @param value - the input value to process in the filter section.
     * @return the output of the filter section.
     */
    double process(double value);

    /**
     * Reset the state of the filter. Prepares the filter to process the next batch of values.
     */
    void reset();
}
