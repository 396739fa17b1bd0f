/*
 * Image view whose measured width follows its height times aspectRatio, with the drawable scaled
 * to the frame's width.
 */
package de.fendazo.sharedui.widgets;

import android.graphics.Matrix;
import android.widget.ImageView;

public class AspectRatioWidthImageView extends ImageView {

    /**
     * -1 means unset and defers measuring to ImageView.
     */
    private float aspectRatio = -1;

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (aspectRatio == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Height 200 with ratio 1.5 gives width 300; any fraction is truncated by intValue.
            int widthMeasureSpec2 = new Float(height * aspectRatio).intValue();
            setMeasuredDimension(widthMeasureSpec2, height);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        invalidate();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            Matrix m = getImageMatrix();
            // Scale is still taken from the frame width, so once width is derived from height the
            // image fills that computed width.
            float scale = (float) (r - l) / (float) getDrawable().getIntrinsicWidth();
            m.setScale(scale, scale, 0, 0);
            setImageMatrix(m);
        }
        return super.setFrame(l, t, r, b);
    }

    protected AspectRatioWidthImageView() {
        super(null);
    }
}
