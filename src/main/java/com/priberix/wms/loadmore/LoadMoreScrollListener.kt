/*
 * Starts loading when a downward scroll comes to rest with the footer among the last visible
 * positions. onScrolled stores the direction in the adapter's scrollingDown while scrolling, and
 * onScrollStateChanged reads it at idle.
 */
package com.priberix.wms.loadmore

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class LoadMoreScrollListener(private val adapter: LoadMoreAdapter<*>) :
        RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // 如果滑动到了底部，就尝试执行加载更多回调
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.scrollingDown) {
            val layoutManager = recyclerView.layoutManager
            // 找到屏幕上最后一个可见的条目位置，这里的流程走了线性布局、网格布局、瀑布网格布局，如果都不适配，可以补充进来
            // 如果是线性布局
            if (layoutManager is LinearLayoutManager) {
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                if (adapter.getItemViewType(lastVisiblePosition)
                        == LoadMoreViewHolder.VIEW_TYPE_LOAD_MORE
                ) {
                    adapter.prepareLoadMore()
                }
            } else if (layoutManager is StaggeredGridLayoutManager) {// 如果是瀑布流布局
                // Gives one last position per span; the first one that is the footer triggers a
                // single prepareLoadMore and stops the loop.
                val positions = layoutManager.findLastVisibleItemPositions(null)
                positions.forEach { pos ->
                    if (adapter.getItemViewType(pos) == LoadMoreViewHolder.VIEW_TYPE_LOAD_MORE) {
                        adapter.prepareLoadMore()
                        return
                    }
                }
            }
        }

    }

    // 手势向上滑，dy>0，手势向下滑 dy<0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Offsets reported while idle, such as those from layout changes, leave the direction
        // unchanged.
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            adapter.scrollingDown = dy > 0
        }
    }
}
