/*
 * Draws a thin divider above every list row except the one at adapter position 0. getItemOffsets
 * pushes each such row down by one pixel and records the divider height, and onDraw later paints
 * the gap with that height. Until a non-first row has been measured, dividerHeight stays 0 and the
 * drawn rects have no height.
 */
package app.decor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalrolor.collect.R
import com.dalrolor.collect.util.AppModule

/**
 * 1、初始画笔
 * 2、空白区域
 * 3、开始绘制
 */
class ListDividerDecoration : RecyclerView.ItemDecoration() {
    private val dividerPaint: Paint = Paint() //画笔
    private var dividerHeight = 0f //记录分割线高度

    init {
        dividerPaint.isAntiAlias = true
        dividerPaint.color =
            AppModule.instance.resources.getColor(R.color.divider_line)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition: Int = parent.getChildAdapterPosition(view)
        // Position 0 gets no offset, so the list starts flush; position 3, for example, gets
        // outRect.top = 1, leaving a one-pixel gap below row 2.
        if (childAdapterPosition != 0) {
            dividerHeight = 1f
            outRect.top = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != 0) {
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()
                // The rect spans the parent's width inside its padding and runs from dividerHeight
                // above the child's top down to that top, which is the gap reserved in
                // getItemOffsets.
                val top = (child.top - dividerHeight)
                val bottom = child.top.toFloat()
                c.drawRect(left, top, right, bottom, dividerPaint)
            }
        }
    }
}
