/*
 * Inflates item_load_more into the parent without attaching it and wraps it in a
 * DefaultLoadMoreViewHolder for the footer row.
 */
package com.priberix.wms.loadmore

import android.view.LayoutInflater
import android.view.ViewGroup

class DefaultLoadMoreViewFactory : LoadMoreViewFactory {//这里设计成了工厂模式
    override fun createLoadMoreView(parent: ViewGroup): LoadMoreViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_load_more, parent, false)
        return DefaultLoadMoreViewHolder(itemView)
    }
}
