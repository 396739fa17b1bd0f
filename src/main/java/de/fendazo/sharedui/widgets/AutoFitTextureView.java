/*
 * Sizes itself to the largest area that fits the measure spec while keeping the stored
 * width-to-height ratio.
 */
package de.fendazo.sharedui.widgets;

import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * Both parts default to 0, which turns off ratio fitting.
     */
    private int ratioWidth;
    private int ratioHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With either ratio part at 0, the view takes the spec size as given.
        if (0 == this.ratioWidth || 0 == this.ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Example: a 1080x1920 spec with a 3:4 ratio gives 1080 < 1440, so the result is
            // 1080x1440. The division is integer division, so results are truncated.
            if (width < height * this.ratioWidth / this.ratioHeight) {
                setMeasuredDimension(width, width * this.ratioHeight / this.ratioWidth);
            } else {
                setMeasuredDimension(height * this.ratioWidth / this.ratioHeight, height);
            }
        }
    }

    protected AutoFitTextureView() {
        super(null);
    }
}
