/*
 * Orders PosType objects by descending value, so sorting puts the highest peak first; a NaN value
 * compares equal to everything.
 */
package de.fendazo.sharedlogic.calculations.signalprocessing;

import java.util.Comparator;

public class PosTypeValueComparator implements Comparator<PosType> {

    private static final String TAG = PosTypeValueComparator.class.getSimpleName();

    public PosTypeValueComparator() {
    }

    @Override
    public int compare(PosType s1, PosType s2) {
        if (s1.getValue() > s2.getValue()) {
            return -1;
        } else if (s1.getValue() < s2.getValue()) {
            return 1;
        } else {
            return 0;
        }
    }
}
