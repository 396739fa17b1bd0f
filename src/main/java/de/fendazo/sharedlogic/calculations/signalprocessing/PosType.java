/*
 * Pairs a sample index with its value for peak lists. The index is fixed once built, setValue can
 * change the value, and the no-argument constructor gives (0, 0).
 */
package de.fendazo.sharedlogic.calculations.signalprocessing;

public class PosType {

    private int index;

    private double value;

    public PosType() {
        index = 0;
        value = 0;
    }

    public int getIndex() {
        return index;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public PosType(int index, double value) {
        this.index = index;
        this.value = value;
    }
}
