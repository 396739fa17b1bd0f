package de.fendazo.sharedlogic.calculations.postprocessing;

/**
 * Interval callback for passing out the result.
 */
public interface IPostProcessorListener {

    /**
     * Callback delivering a result from the {@link PostProcessor}.
     * @param rawValue the unfiltered raw value.
     * @param timeStamp the timestamp of the sample.
     * @param filteredValue the current heart rate.
     */
    void onResult(int rawValue, long timeStamp, int filteredValue);
}
