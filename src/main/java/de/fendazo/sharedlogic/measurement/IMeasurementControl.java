package de.fendazo.sharedlogic.measurement;

import de.fendazo.sharedbase.model.HrmCache;
import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue;

public interface IMeasurementControl {
    /**
     * Registers the device listener and brings up the device if it is not running.
     */
    void connect();

    /**
     * Releases the device and notifies the listener.
     */
    void disconnect();

    /**
     * Start measurement.
     */
    void start();

    /**
     * Stop measurement immediately.
     */
    void abort();

    void stopDevice();

    /**
     * Elapsed seconds of the running measurement, 0 if none is running.
     */
    int getElapsedSeconds();

    /**
     * The cache holding the recorded values.
     */
    HrmCache getHrmCache();

    /**
     * Adjust listener.
     */
    void setListener(IMeasurementControlListener listener);

    /**
     * The device's sample queue.
     */
    ConcurrentLinkedRingQueue<Integer> getSampleQueue();

    /**
     * True if the signal is 'good'.
     */
    boolean isSignalGood();

    /**
     * True when samples are taken.
     */
    boolean isMeasuring();
}
