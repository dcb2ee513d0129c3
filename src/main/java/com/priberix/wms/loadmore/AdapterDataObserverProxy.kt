package com.priberix.wms.loadmore

import androidx.recyclerview.widget.RecyclerView

/**
 *
 * @desc 这里干的事情就是监听被包装的列表的adaper数据，并在有变化时把对应的通知转发给外层adapter刷新。
 */
class AdapterDataObserverProxy(private val adapter: LoadMoreAdapter<*>) :
        RecyclerView.AdapterDataObserver() {
    /**
     * Forwards the wrapped adapter's notifications to the outer adapter at the same positions.
     * This works because wrapped items occupy 0 to itemCount - 1 and the footer comes after them.
     * An insert into an empty list or a removal that empties it also shows or hides the footer, so
     * the outer adapter is then refreshed whole.
     */
    override fun onChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (adapter.adapter.itemCount == itemCount) adapter.notifyDataSetChanged()
        else adapter.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        if (adapter.adapter.itemCount == 0) adapter.notifyDataSetChanged()
        else adapter.notifyItemRangeRemoved(positionStart, itemCount)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(positionStart, itemCount, payload)
    }
}
