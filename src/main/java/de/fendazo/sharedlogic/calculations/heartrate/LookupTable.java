package de.fendazo.sharedlogic.calculations.heartrate;

import android.renderscript.Double2;

import java.util.ArrayList;

public class LookupTable {
    private ArrayList<Double2> entries;

    /**
     * Default constructor
     */
    public LookupTable() {
        entries = new ArrayList<>();
    }

    /**
     * Scale input-factor
     * @param value factor
     * @return scaled factor
     */
    public double scale(double value) {
        // Linear mapping of [-3, 4] onto [0, 1], clamped outside
        if (value < -3.0)
            return 0.0;
        else if (value > 4.0)
            return 1.0;
        else
            return value * 0.14285714285714285 + 0.42857142857142855;
    }
}
