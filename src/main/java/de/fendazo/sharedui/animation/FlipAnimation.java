package de.fendazo.sharedui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private final static String TAG = FlipAnimation.class.getSimpleName();
    private View fromView;
    private View toView;
    private float centerX;
    private float centerY;
    private Camera camera;
    private boolean reverse;

    // find the center of image
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        camera = new Camera();
    }

    // animate the view
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float from;
        float current;

        from = (float) (interpolatedTime * Math.PI * 180 / Math.PI);

        // we switch the views when we're half way through
        if (interpolatedTime >= 0.5f) {
            current = from - 180;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        } else {
            current = from;
        }

        if (reverse)
            current *= -1;

        final Matrix matrix = t.getMatrix();
        camera.save();

        // rotate camera around y axis
        camera.rotateY(current);

        // apply the transformation to the camera
        camera.getMatrix(matrix);
        camera.restore();

        // calculate effect to center of view and apply to the views matrix
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
