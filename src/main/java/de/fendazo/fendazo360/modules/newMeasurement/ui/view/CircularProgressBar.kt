package de.fendazo.fendazo360.modules.newMeasurement.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.animation.doOnEnd
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Ring showing [progress] (0..1) in [progressColor] over [previewColor], filled with [innerColor].
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var progressColor: Int = 0
        set(value) { field = value; invalidate() }
    var previewColor: Int = 0
        set(value) { field = value; invalidate() }
    var innerColor: Int = 0
        set(value) { field = value; invalidate() }
    var thickness: Int = 0
        set(value) { field = value; invalidate() }
    var progress: Float = 0f
        set(value) { field = value.coerceIn(0f, 1f); invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = thickness / 2f
        oval.set(half, half, width - half, height - half)
        paint.style = Paint.Style.FILL
        paint.color = innerColor
        canvas.drawOval(oval, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = thickness.toFloat()
        paint.color = previewColor
        canvas.drawOval(oval, paint)
        paint.color = progressColor
        canvas.drawArc(oval, -90f, 360f * progress, false, paint)
    }
}

/** Animates [CircularProgressBar.progress] to [target], returning when done. */
suspend fun CircularProgressBar.setProgressAnimated(target: Float, durationMillis: Long = 500) =
    suspendCancellableCoroutine<Unit> { continuation ->
        val animator = ValueAnimator.ofFloat(progress, target).setDuration(durationMillis)
        animator.addUpdateListener { progress = it.animatedValue as Float }
        animator.doOnEnd { if (continuation.isActive) continuation.resume(Unit) }
        continuation.invokeOnCancellation { animator.cancel() }
        animator.start()
    }
