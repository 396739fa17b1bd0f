/*
 * Draws one horizontal line along the top edge of the view, from x 0 to its width, using the view
 * height as the stroke width.
 */
package de.fendazo.sharedui.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class DashedLine extends View {

    private static final String TAG = DashedLine.class.getSimpleName();
    private Paint paint = new Paint();
    private Path path;

    protected DashedLine() {
        super(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Path and stroke are rebuilt on each size change, so a view 4 pixels tall draws a 4-pixel
        // stroke centred on y 0.
        this.path = new Path();
        this.path.moveTo(0, 0);
        this.path.lineTo(w, 0);
        this.paint.setStrokeWidth(h);
    }
}
