/*
 * A FrameLayout that sizes itself by an aspect ratio: after normal measuring, one side is replaced
 * by the other side times the ratio, read with the mode from XML attributes.
 */
package com.priberix.wms.picker.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.priberix.wms.picker.R

class SquareFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs) {

    private val aspectRatio: Float //宽高比例
    private val ratioMode: Int     //计算模式，0:根据宽度计算高度,其他：根据高度计算宽度

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout)
        // The defaults (ratio 1, mode 0)
        // make the view square, with height taken from width.
        aspectRatio = attributes.getFloat(R.styleable.SquareFrameLayout_sfl_aspect_ratio, 1f)
        // Any value other than 0 selects the height-driven branch.
        ratioMode = attributes.getInt(R.styleable.SquareFrameLayout_sfl_ratio_mode, 0)
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Super runs first so measuredWidth and measuredHeight hold the normal result; children
        // are not measured again for the adjusted size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratioMode == 0) {
            // Width 301 and ratio 0.5 give 150.5, which toInt truncates to 150.
            val height = (measuredWidth * aspectRatio).toInt()
            setMeasuredDimension(measuredWidth, height)
        } else {
            val width = (measuredHeight * aspectRatio).toInt()
            setMeasuredDimension(width, measuredHeight)
        }
    }
}
