/*
 * Animates a view as a square: each frame sets both width and height to startSize plus sizeDelta
 * scaled by the interpolated time, then requests a layout. The view, startSize and sizeDelta
 * fields must be set before the animation runs.
 */
package de.fendazo.sharedui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    View view;
    int sizeDelta;
    int startSize;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        int newSize;

        // startSize 100, sizeDelta 50 and time 0.5 give 125 pixels per side.
        newSize = (int)(startSize + (sizeDelta * interpolatedTime));

        view.getLayoutParams().height = newSize;
        view.getLayoutParams().width = newSize;
        view.requestLayout();
    }
}
