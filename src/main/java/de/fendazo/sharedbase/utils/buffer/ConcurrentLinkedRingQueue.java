package de.fendazo.sharedbase.utils.buffer;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ConcurrentLinkedRingQueue<T> extends ConcurrentLinkedQueue<T> {

    private int capacity;

    /**
     * @param capacity maximum number of elements kept in the queue
     */
    public ConcurrentLinkedRingQueue(int capacity) {
        super();

        this.capacity = capacity;
    }

    public int getCapacity() {
        return this.capacity;
    }

    @Override
    public boolean add(T o) {
        boolean result = super.add(o);
        // Drop the oldest element once the capacity is exceeded
        if (result && this.size() > this.capacity) {
            poll();
        }
        return result;
    }

    @Override
    public T poll() {
        return super.poll();
    }

}
