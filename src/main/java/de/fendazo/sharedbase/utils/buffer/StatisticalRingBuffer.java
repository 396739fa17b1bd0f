package de.fendazo.sharedbase.utils.buffer;

import java.util.Collection;
import java.util.Collections;
import java.util.NoSuchElementException;

import org.apache.commons.collections4.queue.CircularFifoQueue;

/**
 * Simple wrapper class for the @see CircularFifoQueue class that adds some methods that make it easier to calculate statistical
 * metrics from its content (see mean, median and quantiles in {@link de.fendazo.sharedbase.utils.math.Statistics}
 *
 */
public class StatisticalRingBuffer {


    private Collection<Double> values;
    private int capacity = 0;

    /**
     * Construct a new StatisticalRingBuffer with the passed amount of elements.
     *
     * @param capacity Number of elements in the Queue.
     */
    public StatisticalRingBuffer(int capacity) {
        // Full buffer evicts its oldest value on add. The lock wrapper lets add, clear and size
        // run unsynchronized, but iteration must hold its lock. Capacity must be at least 1.
        values = Collections.synchronizedCollection(new CircularFifoQueue<Double>(capacity));
        this.capacity = capacity;
    }

    public boolean add(Double value) {
        return this.values.add(value);
    }

    /**
     * Calling this method will clear the wrapped {@link CircularFifoQueue} object (see {@link CircularFifoQueue#clear()}.
     */
    public void clear() {
        this.values.clear();
    }

    /**
     * Allows you to convert the contents of the {@link CircularFifoQueue} wrapped in this class to an array of type double[].
     *
     * @return Returns the raw content of the buffer.
     */
    public double[] toArray() {
        // Holding the lock keeps the size used for the array equal to the number of items
        // iterated; a concurrent add could otherwise break the loop.
        synchronized (this.values) {
            double[] valueArr = new double[this.values.size()];
            int i = 0;
            for (Double value : this.values) {
                valueArr[i++] = (value == null) ? Double.NaN : value;
            }

            return valueArr;
        }
    }

    /**
     * Returns the element at the passed index. Keep in mind that this method has a complexity of O(n) and should therefore be
     * used with caution
     *
     * @param i Desired index to return the object from.
     * @return Returns the object at the passed index.
     */
    public Double get(int i) {
        // Checking the range and walking under one lock keeps the index valid throughout.
        synchronized (this.values) {
            // throw a NoSuchElementException if the index is outside of the specified range
            if (i >= this.values.size() || i < 0) {
                throw new NoSuchElementException(
                        String.format("The specified index (%1$d) is outside the available range [0, %2$d)", i, this.values.size()));
            }
            int j = 0;
            Double currentItem = null;
            // Iteration runs oldest first. With capacity 3 after adding 1, 2, 3, 4, get(0) returns
            // 2.
            for (Double item : this.values) {
                if (j == i) {
                    currentItem = item;
                    break;
                }
                ++j;
            }
            return currentItem;
        }
    }

    /**
     * Returns the current amount of elements in the RingBuffer.
     *
     * @return Returns the number of elements that are currently in the buffer.
     */
    public int size() {
        return this.values.size();
    }


}
