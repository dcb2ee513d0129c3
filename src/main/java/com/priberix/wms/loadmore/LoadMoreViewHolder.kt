/*
 * Base for footer holders: the adapter binds them, forwards load results and calls
 * prepareLoadMore, and subclasses call loadMoreListener.
 */
package com.priberix.wms.loadmore

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * The adapter treats any position of this type as the footer, so wrapped view types must
         * not use it.
         */
        const val VIEW_TYPE_LOAD_MORE = 256// 自己给自己设定的(装饰者自己定义的)加载更多条目ViewTypeId
    }

    var loadMoreListener: LoadMoreListener? = null//接口类型，可直接操作loadMoreViewHolder，（当然也可以直接对调用方暴露接口）

    // 在onBindViewHolder()中被调用，绑定加载更多所在View（对应的是 getItemCount() + 1 包装过的）
    abstract fun onBindView()

    // 加载失败时被调用
    abstract fun onLoadFailed()

    // 加载成功后被调用，hasMore 是否还有更多数据
    abstract fun onLoadSuccess(hasMore: Boolean)

    abstract fun prepareLoadMore()
}
