/*
 * Keeps three SortedRingBuffers of the same capacity, one per axis, so each x, y, z sample goes
 * into all three together.
 */
package de.fendazo.sharedbase.model;

import de.fendazo.sharedbase.utils.buffer.SortedRingBuffer;

public class Double3SortedRing {

    /**
     * Capacity given to each buffer at construction; getCount reads xBuffer.size() instead.
     */
    int size;
    SortedRingBuffer xBuffer;
    SortedRingBuffer yBuffer;
    SortedRingBuffer zBuffer;

    public Double3SortedRing(int size) {
        this.size = size;
        xBuffer = new SortedRingBuffer(size);
        yBuffer = new SortedRingBuffer(size);
        zBuffer = new SortedRingBuffer(size);
    }

    /**
     * Filling all three buffers in one call keeps them in step, which is why getCount consults
     * only the x buffer.
     */
    public void add(double x, double y, double z) {
        xBuffer.add(x);
        yBuffer.add(y);
        zBuffer.add(z);
    }

    public int getSize() {
        return size;
    }

    public SortedRingBuffer getXBuffer() {
        return xBuffer;
    }

    public SortedRingBuffer getYBuffer() {
        return yBuffer;
    }

    public SortedRingBuffer getZBuffer() {
        return zBuffer;
    }

    public int getCount() {
        return xBuffer.size();
    }
}
