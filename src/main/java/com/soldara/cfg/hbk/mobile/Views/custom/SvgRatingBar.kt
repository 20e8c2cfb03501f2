/*
 * Rebuilds a rating bar's progress drawable so each image tiles across the bar.
 * buildShaderDrawable walks wrappers and layers, rasterizes vector images, and turns each bitmap
 * into a rounded shape filled by a repeating shader, clipped by level for progress layers. The
 * first bitmap seen is kept for onMeasure.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.VectorDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar

class SvgRatingBar(context: Context, attributeSet: AttributeSet) : AppCompatRatingBar(context, attributeSet) {

    private var sourceBitmap: Bitmap? = null
    private val cornerRadii = floatArrayOf(5F, 5F, 5F, 5F, 5F, 5F, 5F, 5F)
    private val roundRectShape = RoundRectShape(cornerRadii, null, null)

    /**
     * The two properties above are set before this runs, because property initializers run in
     * declaration order.
     */
    init {
        progressDrawable = buildShaderDrawable(progressDrawable, false)
    }

    /**
     * isin marks layers whose id is progress or secondaryProgress; drawables of any other type
     * come back unchanged.
     */
    fun buildShaderDrawable(drawable: Drawable, isin: Boolean): Drawable =
        when (drawable) {
            is DrawableWrapper -> drawable.apply {
                this.drawable?.let { d -> this.drawable = buildShaderDrawable(d, isin) }
            }

            is LayerDrawable -> {
                val numberOfLayers = drawable.numberOfLayers
                val drawables = Array(numberOfLayers) { i ->
                    val id = drawable.getId(i)
                    buildShaderDrawable(
                        drawable.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress
                    )
                }
                // A new LayerDrawable has no ids, and the bar finds its progress layers by id, so
                // each id is copied back.
                LayerDrawable(drawables).apply {
                    for (i in 0 until numberOfLayers) {
                        setId(i, drawable.getId(i))
                    }
                }
            }

            is BitmapDrawable -> {
                val bitmap = drawable.bitmap
                if (sourceBitmap == null) {
                    sourceBitmap = bitmap
                }

                // REPEAT tiles the image horizontally, one copy per image width; CLAMP extends
                // edge pixels vertically.
                val bitmapShader =
                    BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)

                val shapeDrawable = ShapeDrawable(roundRectShape).apply {
                    paint.shader = bitmapShader
                    paint.colorFilter = drawable.paint.colorFilter
                }

                // ClipDrawable shows a share of its width from the start edge in proportion to its
                // level, which the bar sets from the rating.
                if (isin) ClipDrawable(shapeDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
                else shapeDrawable
            }

            is VectorDrawable -> buildShaderDrawable(toBitmapDrawable(drawable), isin)

            else -> drawable
        }

    /**
     * A drawable with no intrinsic size, reported as -1, makes createBitmap throw.
     */
    fun toBitmapDrawable(drawable: Drawable) = BitmapDrawable(
        context.resources,
        Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        ).apply {
            val canvas = Canvas(this)
            drawable.bounds = Rect(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        })

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        sourceBitmap?.let {
            // A 24 px image with five stars gives a desired width of 120, resolved against the
            // width spec; the measured height is kept.
            val desiredWidth = it.width * numStars
            setMeasuredDimension(
                View.resolveSizeAndState(desiredWidth, widthMeasureSpec, 0),
                measuredHeight
            )
        }
    }
}
