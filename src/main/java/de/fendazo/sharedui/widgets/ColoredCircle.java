/*
 * Draws a filled circle centred in the view, optionally outlined with a second, stroke-only paint.
 * Colours and stroke width are kept in fields that updatePaint copies into the two Paint objects
 * before requesting a redraw. The radius is recomputed from the last known view size whenever the
 * size or the stroke width changes.
 */
package de.fendazo.sharedui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import de.fendazo.sharedbase.utils.Utils;

public class ColoredCircle extends View {

    private static final String TAG = ColoredCircle.class.getSimpleName();

    private int color;
    private float strokeWidth;
    private int strokeColor;
    private Paint strokePaint;
    private Paint fillPaint;
    private boolean useStroke;
    private float radius;
    private int width;
    private int height;

    public ColoredCircle(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx, attrs);
    }

    /**
     * Defaults are a green fill, a white outline and a stroke width of 2 dp converted to pixels.
     */
    private void init(Context ctx, AttributeSet attrs) {

        this.color = Color.GREEN;
        this.strokeColor = Color.WHITE;
        this.strokeWidth = Utils.dpToPx(2.0F);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.fillPaint.setColor(this.color);
    }

    private void updatePaint() {
        this.fillPaint.setColor(this.color);
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        invalidate();
    }

    @ColorInt public int getColor() {
        return this.color;
    }

    @ColorInt public int getStrokeColor() {
        return this.strokeColor;
    }

    public boolean getUseStroke() {
        return useStroke;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // width and height are ints, so the halves are whole pixels: a 101-pixel width centres at
        // 50.
        float x = width / 2;
        float y = height / 2;

        canvas.drawCircle(x, y, radius, this.fillPaint);
        // The outline is drawn after the fill so it lies on top at the same radius.
        if (this.useStroke) {
            canvas.drawCircle(x, y, radius, this.strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

        // Integer half of the shorter side minus the stroke width: a 100 by 60 view with a 6-pixel
        // stroke gives radius 24.
        this.radius = Math.min(width, height) / 2 - this.strokeWidth;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        updatePaint();
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        updatePaint();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Recomputed here because the radius depends on the stroke width as well as on the size.
        this.radius = Math.min(width, height) / 2 - this.strokeWidth;
        updatePaint();
    }

    public void setUseStroke(boolean useStroke) {
        this.useStroke = useStroke;
    }
}
