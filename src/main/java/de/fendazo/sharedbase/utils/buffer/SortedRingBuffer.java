package de.fendazo.sharedbase.utils.buffer;

import java.util.ArrayList;

/**
 * SortedRingBuffer
 *
 * Keeps a window of the most recently added numbers together with a sorted copy of that window.
 * <p>
 * Implementation overview:</p>
 *
 * <p>Two ArrayLists are used, one sorted, the other an arrival window.</p>
 */
public class SortedRingBuffer {

    private ArrayList<Double> sorted;
    private ArrayList<Double> window;
    private int capacity;

    public SortedRingBuffer(int capacity) {
        this.window = new ArrayList<>(capacity);
        this.sorted = new ArrayList<>(capacity);
        this.capacity = capacity;
    }

    /**
     * Simple method to add values to the ring buffer
     *
     * @param val value that was recorded
     */
    public boolean add(Double val) {
        // Trim the oldest value from the window, if we've reached capacity
        if (window.size() == capacity) {
            // Retrieve the oldest sample
            Double oldest = window.get(0);
            // Remove the oldest sample from the sorted list
            sorted.remove(sorted.indexOf(oldest));
            // Remove the oldest sample
            window.remove(0);
        }

        // Add the sample to the window
        window.add(val);

        // If the sorted list is not empty, find the insertion point
        if (sorted.size() > 0) {
            for (int i = 0; i < sorted.size(); i++) {
                if (sorted.get(i) > val) {
                    sorted.add(i, val);
                    return true;
                }
            }
        }

        // If we haven't found an insertion point, then just add it to the end
        return sorted.add(val);
    }

    public int size() {
        return this.sorted.size();
    }

    public double[] toArray() {
        double[] result = new double[this.sorted.size()];
        int i = 0;
        for (Double value : this.sorted) {
            result[i++] = (value == null) ? Double.NaN : value.doubleValue();
        }
        return result;
    }
}
