/*
 * Mutable holder for the four doubles that one heart-rate analysis writes and the getters read.
 */
package de.fendazo.sharedlogic.calculations.heartrate;

public class CalculatorParams {
    public double rate;
    public double smoothedRate;
    public double variability;
    public double quality;
}
