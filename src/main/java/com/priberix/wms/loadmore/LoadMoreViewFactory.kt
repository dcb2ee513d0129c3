/*
 * Lets the adapter take custom footer holders in place of the default one.
 */
package com.priberix.wms.loadmore

import android.view.ViewGroup

/**
 * 创建加载更多条目View的工厂类
 */
interface LoadMoreViewFactory {
    fun createLoadMoreView(parent: ViewGroup): LoadMoreViewHolder
}
