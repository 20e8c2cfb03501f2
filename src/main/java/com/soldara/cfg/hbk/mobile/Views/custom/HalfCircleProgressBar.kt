/*
 * Draws a half ring as two arcs in the same square: a 180° background track, then a progress arc
 * over it. setProgress turns a percentage into the progress sweep and calls invalidate, so onDraw
 * repaints with it.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.dialogs.dpToPx
import de.solbenex.onlinebanking.R
import kotlin.math.max

class HalfCircleProgressBar(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private val backgroundPaint = Paint()
    private val progressPaint = Paint()
    val strokeWidth = 32f
    private var progress = 0f

    init {
        backgroundPaint.color = ContextCompat.getColor(context, R.color.alpha_white)
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidth.dpToPx(context).toFloat()
        progressPaint.color =
            ContextCompat.getColor(context, R.color.color_1_cf_primary_white)
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidth.dpToPx(context).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var height = height.toFloat()
        val width = width.toFloat()
        // The oval uses a square of side max(height, width), inset by half a stroke except at the
        // bottom; both arcs start at 180°, the left end, and sweep clockwise over the top.
        height = max(height, width)
        val padding = (strokeWidth / 2).dpToPx(context).toFloat()

        canvas?.drawArc(
            RectF(padding, padding, height - padding, height),
            180f,
            180f,
            false,
            backgroundPaint
        )
        canvas?.drawArc(
            RectF(padding, padding, height - padding, height),
            180f,
            progress,
            false,
            progressPaint
        )
    }

    fun setProgress(progress: Float) {
        // Percentage to degrees: 50 gives 90 and 100 gives 180; no clamping happens here.
        this.progress = progress * 180 / 100
        invalidate()
    }
}
