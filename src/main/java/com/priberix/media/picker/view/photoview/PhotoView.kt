package com.priberix.media.picker.view.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.priberix.media.picker.view.GAImageView

/**
 * Image view of the preview pager: pinch or double-tap to zoom (1x to 3x), drag to move the
 * zoomed image, single tap reported to [OnViewTapListener]. Long press goes through the normal
 * View long-click listener.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GAImageView(context, attrs, defStyleAttr) {

    fun interface OnViewTapListener {
        /**
         * @param x tap position in view coordinates
         * @param y tap position in view coordinates
         */
        fun onViewTap(view: View, x: Float, y: Float)
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MID_SCALE = 2f
        const val MAX_SCALE = 3f
    }

    private var viewTapListener: OnViewTapListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scaleX * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            viewTapListener?.onViewTap(this@PhotoView, e.x, e.y)
            return viewTapListener != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoomTo(if (scaleX < MID_SCALE) MID_SCALE else MIN_SCALE, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scaleX <= MIN_SCALE) {
                return false
            }
            translationX = clamp(translationX - distanceX, maxTranslation(width))
            translationY = clamp(translationY - distanceY, maxTranslation(height))
            return true
        }
    })

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        viewTapListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        // While zoomed, keep the pager from taking the drag as a page swipe.
        parent?.requestDisallowInterceptTouchEvent(scaleX > MIN_SCALE || event.pointerCount > 1)
        super.onTouchEvent(event)
        return true
    }

    private fun zoomTo(scale: Float, focusX: Float, focusY: Float) {
        val newScale = scale.coerceIn(MIN_SCALE, MAX_SCALE)
        if (newScale == MIN_SCALE) {
            translationX = 0f
            translationY = 0f
        }
        val oldScale = scaleX
        pivotX = width / 2f
        pivotY = height / 2f
        scaleX = newScale
        scaleY = newScale
        translationX = clamp(translationX + (focusX - pivotX) * (oldScale - newScale), maxTranslation(width))
        translationY = clamp(translationY + (focusY - pivotY) * (oldScale - newScale), maxTranslation(height))
    }

    /** How far the zoomed image may move before its edge leaves the view's edge. */
    private fun maxTranslation(size: Int): Float = size * (scaleX - 1f) / 2f

    private fun clamp(value: Float, limit: Float): Float = value.coerceIn(-limit, limit)
}
