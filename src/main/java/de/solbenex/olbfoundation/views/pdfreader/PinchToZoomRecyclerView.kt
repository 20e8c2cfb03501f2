/*
 * Scales and pans everything the RecyclerView draws by applying a translate-then-scale transform
 * to the canvas in dispatchDraw. A ScaleGestureDetector handles pinch and a GestureDetector
 * handles double tap, and both are fed from onTouchEvent after the normal RecyclerView scrolling.
 * The zoom listeners set scale and the panning bounds minTranslateX/minTranslateY from the size
 * recorded in onMeasure. The move handling then clamps the translation to those bounds. The
 * detectors are only built outside edit mode.
 */
package de.solbenex.olbfoundation.views.pdfreader

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/*
RecyclerView with pinch-to-zoom, double-tap zoom and panning of the zoomed content.
*/
class PinchToZoomRecyclerView : RecyclerView {
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var activePointerId = -1

    /**
     * Stays between 1 and 3 after a pinch; double tap switches it between doubleTapScale and
     * minScale.
     */
    private var scale = 1.0f
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Lowest allowed translation, so the zoomed content's right and bottom edges never move inside
     * the view. Translation is always kept between this value and 0.
     */
    private var minTranslateX = 0f
    private var minTranslateY = 0f
    private var translateX = 0f
    private var translateY = 0f
    private var minScale = 1.0f
    private var doubleTapScale = 1.5f

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        if (!isInEditMode) {
            scaleDetector = ScaleGestureDetector(this.context, ScaleListener())
            gestureDetector = GestureDetector(this.context, TapListener())
        }
    }

    /**
     * Translating before scaling keeps the scale anchored at the view's top-left corner, shifted
     * by the pan offset. At scale 1 the pan is reset so unzoomed content is never offset.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        if (scale == 1.0f) {
            translateX = 0f
            translateY = 0f
        }
        canvas.translate(translateX, translateY)
        canvas.scale(scale, scale)
        super.dispatchDraw(canvas)
        canvas.restore()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        canvas.translate(translateX, translateY)
        canvas.scale(scale, scale)
        // Saves and restores around the transforms without drawing between them, so the canvas
        // ends unchanged.
        canvas.restore()
    }

    // IllegalArgumentException from the superclass is swallowed and the event is not intercepted
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The measured size is stored for the pan-bound calculation done when the scale changes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Runs the normal RecyclerView handling first, so scrolling still works, and then the zoom
        // detectors see the same event.
        super.onTouchEvent(ev)
        val action = ev.action

        scaleDetector!!.onTouchEvent(ev)
        gestureDetector!!.onTouchEvent(ev)

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // first finger down
                val x = ev.x
                val y = ev.y
                lastTouchX = x
                lastTouchY = y
                activePointerId = ev.getPointerId(0)
            }
            MotionEvent.ACTION_MOVE -> {
                // pans the content, clamped to the zoomed bounds

                val pointerIndex = action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val x = ev.getX(pointerIndex)
                val y = ev.getY(pointerIndex)

                var dx = x - lastTouchX
                var dy = y - lastTouchY
                // Example: width 1000 at scale 1.5 gives minTranslateX -500. A drag that would
                // push translateX to -620 stops at -500, and a drag to +40 stops at 0.
                translateX += dx
                translateY += dy
                if (translateX > 0) {
                    translateX = 0f
                } else if (translateX < minTranslateX) {
                    translateX = minTranslateX
                }
                if (translateY > 0) {
                    translateY = 0f
                } else if (translateY < minTranslateY) {
                    translateY = minTranslateY
                }
                lastTouchX = x
                lastTouchY = y
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // last finger up
                activePointerId = -1
            }
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = -1
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // an extra finger is let go; if it was the active one, the other finger takes over

                val pointerIndex = action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // Only two pointers are considered: if the lifted one was index 0 the one at
                    // index 1 takes over, otherwise index 0 does.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = ev.getX(newPointerIndex)
                    lastTouchY = ev.getY(newPointerIndex)
                    activePointerId = ev.getPointerId(newPointerIndex)
                }
            }
        }
        return true
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: scale 2.8 times factor 1.2 is 3.36, which is clamped to 3. A result below 1
            // is raised back to 1.
            scale *= detector.scaleFactor
            scale = Math.max(1.toFloat(), Math.min(scale, 3.toFloat()))
            // Negative for any scale above 1, for example 1000 - 1000 * 2 = -1000. It is 0 at
            // scale 1, so no panning is possible there.
            minTranslateX = viewWidth - viewWidth * scale
            minTranslateY = viewHeight - viewHeight * scale
            invalidate()
            return true
        }
    }

    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Exact float comparison works because scale was set straight from doubleTapScale.
            // After a pinch it rarely matches, so a double tap then goes to 1.5.
            if (scale == doubleTapScale) {
                scale = minScale
            } else {
                scale = doubleTapScale
            }
            minTranslateX = viewWidth - viewWidth * scale
            minTranslateY = viewHeight - (viewHeight * scale)
            invalidate()
            // Returns false even though the tap was handled.
            return false
        }
    }

    companion object {
    }
}
