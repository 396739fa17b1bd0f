/*
 * Works out where a sub-rectangle of the camera preview sits and how large it is, storing the
 * result in protected fields for subclasses to read after configure runs. configure either maps
 * the whole preview one-to-one or picks one of two fixed scale pairs and an edge from the sensor
 * rotation and a flash position code. It then derives the scaled size and the offsets from those
 * choices. rotationDegrees records which of the four edge placements was picked.
 */
package de.fendazo.sharedlogic.hardware.camera;

import de.fendazo.sharedbase.utils.Log;

public class AbstractCameraProcessor {

    private static final String logTag = AbstractCameraProcessor.class.getSimpleName();

    /**
     * configure compares this code against 0 to 3; the values 1 and 3 select the second scale
     * pair, and any other value selects the first.
     */
    protected int flashLightPosition;
    protected int rotation;
    protected int rotationDegrees = 0;
    protected int previewHeight;
    protected int previewWidth;
    protected int scaledHeight;
    protected int scaledWidth;

    protected boolean identityMapping = false;
    protected int offsetX;
    protected int offsetY;
    protected float scaleX;
    protected float scaleY;

    /**
     * Casting truncates toward zero, and scaleX, scaleY and the preview size must already be set;
     * e.g. 640 * 35/160 gives 140.
     */
    private void updateScaledSize() {
        scaledWidth = (int) (previewWidth * scaleX);
        scaledHeight = (int) (previewHeight * scaleY);
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    /**
     * Must run before the scaled size or offsets are read. Every branch sets the scales, offsets
     * and scaled size, but the identity path leaves rotationDegrees unchanged.
     */
    protected void configure(final int previewWidth, final int previewHeight, int flashLightPosition, int rotation, boolean identityMapping) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.flashLightPosition = flashLightPosition;
        this.rotation = rotation;
        this.identityMapping = identityMapping;

        if (identityMapping) {
            scaleX = 1;
            scaleY = 1;
            offsetX = 0;
            offsetY = 0;
            updateScaledSize();
            return;
        }

        Log.e(logTag, "flashLightPosition: " + flashLightPosition);

        // place the region of interest next to the flash light, depending on sensor rotation
        boolean flipTopAndBottom;

        // Only 90 and 270 take this branch; any other value, including 0, 180 and unexpected
        // numbers, falls to the else branch.
        if (rotation == 90 || rotation == 270) {
            flipTopAndBottom = rotation == 270;
            if (flashLightPosition != 3 && flashLightPosition != 1) {
                scaleX = 35f / 160f;
                scaleY = 35f / 240f;

                updateScaledSize();
                // Centres the region horizontally using integer division; for a 640x480 preview
                // the region is 140x70, so offsetX is 320 - 70 = 250.
                offsetX = previewWidth / 2 - scaledWidth / 2;

                if ((flashLightPosition == 0 && !flipTopAndBottom) || (flashLightPosition == 2 && flipTopAndBottom)) {
                    offsetY = 0;
                    rotationDegrees = 270;
                } else {
                    // Anchors the region to the bottom edge so that it ends exactly at
                    // previewHeight.
                    offsetY = previewHeight - scaledHeight;
                    rotationDegrees = 90;
                }
            } else {
                scaleX = 0.109375f;
                scaleY = 0.29166666f;

                updateScaledSize();

                if ((flashLightPosition == 1 && !flipTopAndBottom) || (flashLightPosition == 3 && flipTopAndBottom)) {
                    offsetX = 0;
                    rotationDegrees = 0;
                } else {
                    // Anchors the region to the right edge; e.g. 640 * 0.109375 = 70, so offsetX
                    // is 640 - 70 = 570.
                    offsetX = previewWidth - scaledWidth;
                    rotationDegrees = 180;
                }
                offsetY = previewHeight / 2 - scaledHeight / 2;
            }
        } else {
            flipTopAndBottom = rotation == 180;

            if (flashLightPosition != 3 && flashLightPosition != 1) {
                scaleX = 35f / 160f;
                scaleY = 35f / 240f;

                updateScaledSize();

                // Here flipTopAndBottom is true only for 180, which swaps whether code 2 or code 0
                // lands on the left edge.
                if ((flashLightPosition == 2 && !flipTopAndBottom) || (flashLightPosition == 0 && flipTopAndBottom)) {
                    offsetX = 0;
                    rotationDegrees = 0;
                } else {
                    offsetX = previewWidth - scaledWidth;
                    rotationDegrees = 180;
                }
                offsetY = previewHeight / 2 - scaledHeight / 2;
            } else {
                scaleX = 0.109375f;
                scaleY = 0.29166666f;

                updateScaledSize();
                offsetX = previewWidth / 2 - scaledWidth / 2;

                if ((flashLightPosition == 1 && !flipTopAndBottom) || (flashLightPosition == 3 && flipTopAndBottom)) {
                    offsetY = 0;
                    rotationDegrees = 270;
                } else {
                    offsetY = previewHeight - scaledHeight;
                    rotationDegrees = 90;
                }
            }
        }
    }
}
