/*
 * Filters one sample per call; reset clears state kept between samples.
 */
package de.fendazo.sharedlogic.calculations.filter;

public interface IFilter {
    double filter(double sample);

    void reset();
}
