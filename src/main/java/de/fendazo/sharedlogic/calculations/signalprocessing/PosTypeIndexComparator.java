/*
 * Orders PosType objects by ascending index, so selectPeaks can return the peaks it picked by
 * value in sample order.
 */
package de.fendazo.sharedlogic.calculations.signalprocessing;

import java.util.Comparator;

public class PosTypeIndexComparator implements Comparator<PosType> {

    private static final String TAG = PosTypeIndexComparator.class.getSimpleName();

    public PosTypeIndexComparator() {
    }

    @Override
    public int compare(PosType s1, PosType s2) {
        if (s1.getIndex() > s2.getIndex()) {
            return 1;
        } else if (s1.getIndex() < s2.getIndex()) {
            return -1;
        } else {
            return 0;
        }
    }
}
