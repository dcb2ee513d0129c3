/*
 * Slides a back-to-top view in or out as a RecyclerView scrolls. Scrolling in the negative-dy
 * direction shows it. Scrolling in the positive-dy direction hides it, as does coming to rest at
 * the very top. Two flags stop a repeat show or hide from restarting the 500 ms animation.
 */
package com.priberix.wms.picker.common

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.priberix.wms.picker.constants.Constants

/**
 * 滑动到顶部按钮监听类
 * 下滑，展示
 * 滑到最上面或者上滑，隐藏
 */
class BackTopScrollListener(private val backTopView: View) : RecyclerView.OnScrollListener() {
    /**
     * Both flags start false, so the first show or hide always animates; after that exactly one of
     * them is true.
     */
    private var isShown = false
    private var isHidden = false
    private fun hideBackTop() {
        if (isHidden) {
            return
        }
        isHidden = true
        isShown = false
        // translationY is absolute, so the view moves between plus and minus the same distance
        // rather than drifting with each call.
        backTopView.animate().setDuration(500).setInterpolator(DecelerateInterpolator())
            .translationY(Constants.getTopImageMoveDistance().toFloat()).start()
    }

    private fun showBackTop() {
        if (isShown) return
        isShown = true
        isHidden = false
        backTopView.animate().setDuration(500).setInterpolator(DecelerateInterpolator())
            .translationY(-Constants.getTopImageMoveDistance().toFloat()).start()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) { //recyclerView不是竖直方向可以向下滑动
        // A direction of -1 asks whether the list can still scroll toward its start, so this fires
        // only once scrolling stops at the top.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) if (!recyclerView.canScrollVertically(-1)) { //到达顶部 隐藏按钮
            hideBackTop()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A dy of zero, such as a purely horizontal scroll, leaves the view unchanged.
        if (dy > 0) { //大于0表示，正在向上滑动
            hideBackTop()
        } else if (dy < 0) { //小于0表示正在向下滚动
            showBackTop()
        }
    }
}
