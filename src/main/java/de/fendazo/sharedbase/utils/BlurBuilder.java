package de.fendazo.sharedbase.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BlurBuilder {

    private static final float SCALE = 0.1f;

    private BlurBuilder() {
    }

    /**
     * Draws the view into a small bitmap and scales it back up with filtering, which blurs it.
     */
    public static Bitmap blur(View view) {
        int width = Math.max(1, Math.round(view.getWidth() * SCALE));
        int height = Math.max(1, Math.round(view.getHeight() * SCALE));
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(SCALE, SCALE);
        view.draw(canvas);
        return Bitmap.createScaledBitmap(small, view.getWidth(), view.getHeight(), true);
    }
}
