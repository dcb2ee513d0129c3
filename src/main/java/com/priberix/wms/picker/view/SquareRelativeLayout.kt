/*
 * A RelativeLayout that applies the same aspect-ratio rule as SquareFrameLayout, taking one
 * measured side and deriving the other from it.
 */
package com.priberix.wms.picker.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.priberix.wms.picker.R

class SquareRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs) {

    private val aspectRatio: Float //宽高比例
    private val ratioMode: Int     //计算模式，0:根据宽度计算高度,其他：根据高度计算宽度

    init {
        // Reads SquareFrameLayout's styleable, so XML sets sfl_aspect_ratio and sfl_ratio_mode
        // here too; the defaults, ratio 1 and mode 0, make it square.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout)
        aspectRatio = attributes.getFloat(R.styleable.SquareFrameLayout_sfl_aspect_ratio, 1f)
        ratioMode = attributes.getInt(R.styleable.SquareFrameLayout_sfl_ratio_mode, 0)
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratioMode == 0) {
            val height = (measuredWidth * aspectRatio).toInt()
            setMeasuredDimension(measuredWidth, height)
        } else {
            // Height 200 and ratio 1.5 give width 300.
            val width = (measuredHeight * aspectRatio).toInt()
            setMeasuredDimension(width, measuredHeight)
        }
    }
}
