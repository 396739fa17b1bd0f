package de.fendazo.sharedui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;

import de.fendazo.sharedbase.utils.Utils;
import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue;
import de.fendazo.sharedui.animation.AnimatorUtil;
import de.fendazo.sharedui.animation.IAnimationEndedListener;

/**
 * Draws the latest values of a waveform as a line, taking new values from a pending queue on each frame.
 */
public class SimpleLineGraph extends View {

    private static final int DEFAULT_CAPACITY = 150;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ArrayDeque<Integer> values = new ArrayDeque<>();
    private ConcurrentLinkedRingQueue<Integer> pendingValues;
    private boolean paused;

    public SimpleLineGraph(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.dpToPx(2));
    }

    public void setPendingValuesQueue(ConcurrentLinkedRingQueue<Integer> queue) {
        pendingValues = queue;
        values.clear();
        postInvalidateOnAnimation();
    }

    /**
     * Freezes (true) or resumes (false) the graph; the listener is called once done.
     */
    public void setPaused(boolean paused, @Nullable IAnimationEndedListener listener) {
        this.paused = paused;
        postInvalidateOnAnimation();
        if (listener != null) listener.onAnimationEnded();
    }

    public void setVisibleAnimated(boolean visible, @Nullable IAnimationEndedListener listener) {
        if (listener != null) {
            AnimatorUtil.addEndListener(animate().alpha(visible ? 1f : 0f), listener);
        } else {
            animate().alpha(visible ? 1f : 0f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pendingValues == null) return;
        if (!paused) {
            int capacity = pendingValues.getCapacity() > 0 ? pendingValues.getCapacity() : DEFAULT_CAPACITY;
            Integer value;
            while ((value = pendingValues.poll()) != null) {
                values.addLast(value);
                if (values.size() > capacity) values.removeFirst();
            }
        }
        if (values.size() > 1) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int v : values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            float range = Math.max(1, max - min);
            float stepX = getWidth() / (float) (values.size() - 1);
            float height = getHeight() - paint.getStrokeWidth();
            float top = paint.getStrokeWidth() / 2;
            path.reset();
            int i = 0;
            for (int v : values) {
                float x = i * stepX;
                float y = top + height - (v - min) / range * height;
                if (i++ == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
        if (!paused) postInvalidateOnAnimation();
    }
}
