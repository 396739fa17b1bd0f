/*
 * Measures the view so its width follows the drawable's aspect ratio at the height given by the
 * spec. It falls back to standard ImageView measuring when there is no drawable or no positive
 * intrinsic height.
 */
package de.fendazo.sharedui.widgets;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Adjust width based on height - basically the opposite of what ImageView does by default.
 */
public class AutoWidthImageView extends ImageView {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d =  getDrawable();

        if (d != null) {

            int newHeight = MeasureSpec.getSize(heightMeasureSpec);
            int intrinsicHeight = d.getIntrinsicHeight();
            // Intrinsic height is -1 for drawables without a size. Non-positive values fall back
            // here, which also avoids dividing by zero.
            if (intrinsicHeight > 0) {
                // Example: a 200x100 drawable at a height of 300 gets a width of 600.
                int newWidth = d.getIntrinsicWidth() * newHeight / intrinsicHeight;
                setMeasuredDimension(newWidth, newHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected AutoWidthImageView() {
        super(null);
    }
}
