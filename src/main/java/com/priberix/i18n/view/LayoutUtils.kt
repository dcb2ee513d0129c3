/*
 * Turns item counts into pixel heights and applies them to a RecyclerView's layout params.
 */
package com.priberix.i18n.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

object LayoutUtils {
    fun calculateHeight(context: Context, count: Int, minHeight: Int = 50): Int {
        // 50dp per item, capped at 200dp, but never below minHeight
        return dp2px(context, max(min(200, count * 50), minHeight))
    }

    fun dp2px(context: Context, dp: Int): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel. For example, 50dp at density 2.75 gives 137.5 +
        // 0.5, which becomes 138.
        return (dp * scale + 0.5f).toInt()
    }

    fun fixRecyclerHeight(view: RecyclerView?, minHeight: Int = 50) {
        // Does nothing if the view or its adapter is null.
        if (view != null && view.adapter != null) {
            view.layoutParams = view.layoutParams.apply {
                height =
                    calculateHeight(view.context, view.adapter!!.itemCount, minHeight)
            }
        }
    }
}
