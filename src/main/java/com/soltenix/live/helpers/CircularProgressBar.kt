/*
 * Draws a progress ring: a dark gray full circle under a white arc whose sweep follows progress.
 */
package com.soltenix.live.helpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from the top to [progress] percent. */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    var progress: Int = 0
        set(value) {
            // The value is clamped so the sweep stays within one turn: 150 becomes 100 and -5
            // becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    /**
     * The stroke is six dp in pixels; at density 2 it is 12 px.
     */
    private val stroke = 6 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        oval.set(stroke, stroke, width - stroke, height - stroke)
        paint.color = Color.DKGRAY
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.WHITE
        // The arc starts at -90°, the top; progress 25 sweeps 90° to the three o'clock point.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, paint)
    }
}
