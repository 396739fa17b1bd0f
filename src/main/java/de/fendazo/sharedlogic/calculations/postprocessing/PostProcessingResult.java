package de.fendazo.sharedlogic.calculations.postprocessing;

/**
 * A result of the post processing: the raw value, its timestamp, the filtered value and the signal quality.
 */
public class PostProcessingResult {

    private final int value;
    private final long timeStamp;
    private final int filteredValue;
    private final double quality;

    public PostProcessingResult(int value, long timeStamp, int filteredValue, double quality) {
        this.value = value;
        this.timeStamp = timeStamp;
        this.filteredValue = filteredValue;
        this.quality = quality;
    }

    public int getValue() {
        return value;
    }

    public long getTimestamp() {
        return timeStamp;
    }

    public int getFilteredValue() {
        return filteredValue;
    }

    public double getQuality() {
        return quality;
    }
}
