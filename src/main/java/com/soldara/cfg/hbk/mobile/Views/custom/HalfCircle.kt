/*
 * Draws a 180-degree stroked arc with a white 2dp paint, taking its start angle and facing
 * direction from XML attributes. onDraw rebuilds the arc's bounding rectangle from the view's size
 * on every draw, places it according to facingDirection, and sweeps clockwise from startAngle.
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
import app.styleable.StyleableAttrs
import de.solbenex.onlinebanking.R

class HalfCircle(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * Rebuilt on every draw; reading it before the first onDraw throws, because it is lateinit.
     */
    lateinit var arcHolder: RectF
    enum class FacingDirection {
        LEFT, RIGHT
    }

    private val arcPaint = Paint()
    /**
     * Degrees as Canvas.drawArc takes them, where 0 is the 3 o'clock position and angles grow
     * clockwise, so 270 starts at the top.
     */
    var startAngle = 270f
    var facingDirection: FacingDirection = FacingDirection.RIGHT

    init {
        arcPaint.color = ContextCompat.getColor(context, R.color.color_1_cf_primary_white)
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = 2f.dpToPx(context).toFloat()
        setAttrs(attributeSet)
    }

    private fun setAttrs(attrs: AttributeSet) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, StyleableAttrs.HalfCircle, 0, 0)
        // Index 1 holds the start angle (default 270) and index 0 the direction (default 1,
        // RIGHT); a direction outside 0..1 makes values() throw.
        startAngle = typedArray.getInteger(1, 270).toFloat()
        val custom = typedArray.getInt(0, 1)
        facingDirection = FacingDirection.values()[custom]
        typedArray.recycle()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, with width 20 and height 40, max is 40 and factor is 0.5; LEFT gives the
        // rectangle 0,0,40,40 and RIGHT gives -20,0,20,40, whose centre lies on the left edge, so
        // the sweep from 270 through 0 to 90 draws the right half-oval across the full width.
        val max = Math.max(height.toFloat(), width.toFloat())
        val factor = width.toFloat() / height

        arcHolder = when (facingDirection) {
            FacingDirection.LEFT -> RectF(
                0f, 0f, max * factor * 2, max
            )

            FacingDirection.RIGHT ->  RectF(
                -max* factor, 0f, max * factor, max
            )
        }

        canvas?.drawArc(arcHolder, startAngle, 180f, false, arcPaint)
    }
}
