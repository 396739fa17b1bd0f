/*
 * A circular gauge that paints a filled disc, a pie wedge for currentValue as a share of maxValue,
 * and an optional bitmap above it. Two inner child views read the outer instance's fields
 * directly: BaseCircleView paints the disc and wedge, and OverlayCircleView scales the bitmap into
 * the circle's square. Setters change those shared fields and then rebuild paints, recompute the
 * angle or invalidate a child. The outer onSizeChanged positions both children over the padded
 * area, and each child then centres its own circle bounds of radius circleRadius inside itself.
 */
package de.fendazo.sharedui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.fendazo.sharedbase.utils.Utils;
import de.fendazo.sharedui.R;

public class MeasurementCircle extends ViewGroup {
    private static final String TAG = MeasurementCircle.class.getSimpleName();
    private float circleRadius;
    private int progressColor;
    private int baseBackgroundColor;
    private float maxValue;
    private float currentValue;
    /**
     * Wedge size in degrees, 360 * currentValue / maxValue; for example 50 of 200 gives 90. A zero
     * maxValue gives an infinite or NaN angle, not an exception.
     */
    private float sweepAngle;
    private Bitmap overlayImage;
    private OverlayCircleView overlayCircleView;
    private BaseCircleView baseCircleView;
    /**
     * Kept only to construct the two child views.
     */
    private Context context;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int contentWidth;
    private int contentHeight;

    public MeasurementCircle(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Without attributes, the defaults are an 80dp radius, white progress, and max and current
     * both 360, which draws a full wedge.
     */
    private void init(Context context,
                      AttributeSet attrs,
                      int defStyle) {
        this.context = context;
        if (attrs != null) {
            // Load attributes
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.MeasurementCircle, defStyle, 0);

            try {
                circleRadius = a.getDimension(
                        R.styleable.MeasurementCircle_circleRadius,
                        Utils.dpToPx(80f));
                progressColor = a.getColor(
                        R.styleable.MeasurementCircle_progressColor,
                        Color.WHITE);
                baseBackgroundColor = a.getColor(
                        R.styleable.MeasurementCircle_baseBackgroundColor,
                        0xff112d5d);
                maxValue = a.getFloat(
                        R.styleable.MeasurementCircle_maxValue,
                        360);
                currentValue = a.getFloat(
                        R.styleable.MeasurementCircle_currentValue,
                        360);
            } finally {
                // Recycling in finally returns the TypedArray even if one of the getters throws.
                a.recycle();
            }
        } else {
            // Set up a default configuration
            circleRadius = Utils.dpToPx(80);
            progressColor = Color.WHITE;
            baseBackgroundColor = 0xff112d5d;
            maxValue = 360;
            currentValue = maxValue;
        }

        // The children are built after the colours are set, because BaseCircleView copies
        // progressColor and baseBackgroundColor into its paints when it is constructed.
        baseCircleView = new BaseCircleView(this.context);
        overlayCircleView = new OverlayCircleView(this.context);
        sweepAngle = 360 * currentValue / maxValue;
        addView(baseCircleView);
        // The overlay is added last, so it draws above the disc and wedge.
        addView(overlayCircleView);
    }

    private void invalidateOnUiThread() {
        // post queues the invalidation on the UI thread's message queue. Only the base view is
        // repainted, because the overlay does not depend on colours or the angle.
        post(this::invalidateBaseView);
    }

    private void invalidateBaseView() {
        baseCircleView.invalidate();
    }

    private void refreshBaseColors() {
        // The paints hold copies of the colours, so they must be rebuilt before a new colour
        // shows.
        baseCircleView.initPaints(null, 0);
        invalidateOnUiThread();
    }

    private void updateSweepAngle() {
        // calculate current sweep angle
        sweepAngle = 360 * currentValue / maxValue;
        invalidateOnUiThread();
    }

    public float getCircleRadius() {
        return this.circleRadius;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Try for a width based on our minimum
        int minw = (int) (circleRadius * 2f);
        // The preferred size is a square of the circle's diameter; a radius of 160px asks for 320
        // x 320.
        int w = minw;

        // Determine our height
        int h = (int) (circleRadius * 2f);

        // Adjust the width towards the layout params given
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // With AT_MOST the width shrinks to the limit, so 320 wanted under a 300 limit gives 300.
        // EXACTLY takes the parent's size even when it is larger than the diameter.
        switch (widthSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                w = Math.min(w, widthSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                w = widthSpecSize;
                break;
        }

        switch (heightSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                h = Math.min(h, heightSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                h = heightSpecSize;
                break;
        }

        // The super call's result is replaced here, so only this computed size counts.
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed,
                            int l,
                            int t,
                            int r,
                            int b) {
        // Children are laid out in onSizeChanged
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setup view positions
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // Both children fill this content box, and their circles are centred within it.
        contentWidth = w - paddingLeft - paddingRight;
        contentHeight = h - paddingTop - paddingBottom;

        // This runs only on size changes, so a padding change without a resize leaves the children
        // where they are.
        baseCircleView.layout(paddingLeft, paddingTop, paddingLeft + contentWidth,paddingTop + contentHeight);
        overlayCircleView.layout(paddingLeft, paddingTop, paddingLeft + contentWidth,paddingTop + contentHeight);
    }

    public void setBaseBackgroundColor(int newColor) {
        baseBackgroundColor = newColor;
        refreshBaseColors();
    }

    /**
     * Both children derive their circle bounds from circleRadius, so they must recompute them to
     * pick up the new radius.
     */
    public void setCircleRadius(float newRadius) {
        circleRadius = newRadius;
        requestLayout();
        // at a fixed size the children keep theirs, so their circle bounds are set again here
        baseCircleView.onSizeChanged(baseCircleView.getWidth(), baseCircleView.getHeight(), baseCircleView.getWidth(), baseCircleView.getHeight());
        overlayCircleView.onSizeChanged(overlayCircleView.getWidth(), overlayCircleView.getHeight(), overlayCircleView.getWidth(), overlayCircleView.getHeight());
        baseCircleView.invalidate();
        overlayCircleView.invalidate();
    }

    /**
     * The value is not clamped. A value above maxValue gives more than 360 degrees, and a value of
     * zero or less makes the base view skip the wedge.
     */
    public void setCurrentValue(float newValue) {
        currentValue = newValue;
        updateSweepAngle();
    }

    public void setMaxValue(float newValue) {
        maxValue = newValue;
        updateSweepAngle();
    }

    public void setOverlayImage(Bitmap newImage) {
        overlayImage = newImage;
        // postInvalidate can be called from any thread. Only the overlay repaints, because only it
        // draws the image.
        overlayCircleView.postInvalidate();
    }

    /**
     * Draws overlayImage, if any, stretched over the circle's bounding square.
     */
    private class OverlayCircleView extends View {
        private Paint overlayPaint;
        private int viewWidth;
        private int viewHeight;
        private Rect imageBounds;

        public OverlayCircleView(Context ctx) {
            super(ctx);
            initPaint(null, 0);
        }

        private void initPaint(AttributeSet attrs, int defStyle) {
            overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (overlayImage != null) {
                // A null source rectangle draws the whole bitmap, scaled to fit imageBounds.
                canvas.drawBitmap(overlayImage, null, imageBounds, overlayPaint);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            this.viewWidth = w;
            this.viewHeight = h;

            // The division is done in integers before the value becomes a float. A width of 301
            // gives a centre of 150, so with radius 80 the bounds run from 70 to 230.
            float circleCenterX = this.viewWidth / 2;
            float circleCenterY = this.viewHeight / 2;
            imageBounds = new Rect(
                    (int)(circleCenterX - circleRadius),
                    (int)(circleCenterY - circleRadius),
                    (int)(circleCenterX + circleRadius),
                    (int)(circleCenterY + circleRadius));
        }
    }

    private class BaseCircleView extends View {
        private int viewWidth;
        private int viewHeight;
        private Paint progressPaint;
        private Paint backgroundPaint;
        private RectF circleBounds;

        public BaseCircleView(Context ctx) {
            super(ctx);
            initPaints(null, 0);
        }

        /**
         * The arguments are ignored; the colours always come from the outer fields.
         */
        public void initPaints(AttributeSet attrs, int defStyle) {
            progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressPaint.setColor(progressColor);
            progressPaint.setStrokeWidth(1);
            progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setColor(baseBackgroundColor);
            backgroundPaint.setStrokeWidth(1);
            backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before the first size change circleBounds is still unset, because only onSizeChanged
            // assigns it.
            if (progressPaint != null) {
                // Draw the entire circle in the background in a different color
                canvas.drawArc(circleBounds, 0f, 360f, true, backgroundPaint);

                // draw the sweep angle in the progress color,
                // starting at 12 o'clock and going counter-clockwise
                if (currentValue > 0f) {
                    // A start of -90 puts the wedge at 12 o'clock, and a negative sweep turns it
                    // counter-clockwise. useCenter true closes it into a pie slice. For example,
                    // 25 of 100 gives 90 degrees, filling from 12 round to 9 o'clock.
                    canvas.drawArc(circleBounds, -90f, -sweepAngle, true, progressPaint);
                }
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            this.viewWidth = w;
            this.viewHeight = h;

            float circleCenterX = this.viewWidth / 2;
            float circleCenterY = this.viewHeight / 2;
            // This is a square of side 2 * circleRadius around the view's centre. If the view is
            // smaller than the diameter, the bounds extend past its edges.
            circleBounds = new RectF(
                    circleCenterX - circleRadius,
                    circleCenterY - circleRadius,
                    circleCenterX + circleRadius,
                    circleCenterY + circleRadius
            );
        }
    }
}
