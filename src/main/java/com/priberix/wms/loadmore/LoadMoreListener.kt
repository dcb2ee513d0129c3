package com.priberix.wms.loadmore

/**
 * 监听 recyclerView 滑到底部时就会被调用
 */
interface LoadMoreListener {
    /**
     * DefaultLoadMoreViewHolder calls this only when it is not already loading and hasMore is
     * true.
     */
    fun onLoadMore()
}
