package de.fendazo.sharedbase.model;

/**
 * Colour range (per channel minimum and maximum) found in a camera frame.
 */
public class ImageInformation {

    private int maxRed;
    private int maxGreen;
    private int maxBlue;
    private int minRed;
    private int minGreen;
    private int minBlue;

    public void setColorRange(int maxRed, int maxGreen, int maxBlue, int minRed, int minGreen, int minBlue) {
        this.maxRed = maxRed;
        this.maxGreen = maxGreen;
        this.maxBlue = maxBlue;
        this.minRed = minRed;
        this.minGreen = minGreen;
        this.minBlue = minBlue;
    }

    public int getMaxRed() {
        return maxRed;
    }

    public int getMaxGreen() {
        return maxGreen;
    }

    public int getMaxBlue() {
        return maxBlue;
    }

    public int getMinRed() {
        return minRed;
    }

    public int getMinGreen() {
        return minGreen;
    }

    public int getMinBlue() {
        return minBlue;
    }
}
