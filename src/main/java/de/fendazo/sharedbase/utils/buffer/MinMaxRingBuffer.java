/*
 * Keeps the latest non-null integers up to a fixed capacity, dropping the oldest once full, and
 * reports the largest and smallest currently held. Storage is a synchronized circular FIFO queue,
 * and the min and max scans work on an array snapshot taken by toArray.
 */
package de.fendazo.sharedbase.utils.buffer;

import de.fendazo.sharedbase.utils.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.apache.commons.collections4.queue.CircularFifoQueue;

public class MinMaxRingBuffer {

    private static final String TAG = "MinMaxRingBuffer";

    private Collection<Integer> values;
    private int capacity = 0;

    /**
     * Constructor for the MinMaxRingBuffer with a given capacity.
     * 
     * @param capacity number of elements to store
     */
    public MinMaxRingBuffer(int capacity) {
        this.capacity = capacity;
        // CircularFifoQueue rejects a capacity below one with IllegalArgumentException and, when
        // full, evicts the oldest element on add.
        this.values = Collections.synchronizedCollection(new CircularFifoQueue<Integer>(this.capacity));
    }

    public void add(Integer value) {
        if (value != null) {
            values.add(value);
        } else {
            Log.warn(TAG, "A null object was passed. Please be careful and check where your null object originated from.");
        }
    }

    public int getCapacity() {
        return this.capacity;
    }

    public int getMax() {
        // This starting value is what an empty buffer returns; with 3, 7, 5 held the result is 7.
        int max = Integer.MIN_VALUE;
        for (Object valueRaw : values.toArray()) {
            int val = (int) valueRaw;
            if (val > max) {
                max = val;
            }
        }
        return max;
    }

    public int getMin() {
        // An empty buffer returns Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        for (Object valueRaw : values.toArray()) {
            int val = (int) valueRaw;
            if (val < min) {
                min = val;
            }
        }
        return min;
    }

    public Iterator<Integer> iterator() {
        return values.iterator();
    }

    public int size() {
        return values.size();
    }

    public Object[] toArray() {
        return values.toArray();
    }

}
