/*
 * Shows named items in a three-column grid popup anchored to a view, and reports clicks, show and
 * dismiss to an optional callback. refresh and setSelectedItem only touch the adapter, so they
 * work before the popup exists, since the popup is built on first use.
 */
package com.priberix.wms.picker.common

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.popup.CommonRecyclerViewPopup

/**
 * 自定义网格样式的弹窗
 */
class CommonGridPopup<T : NamedItem>(
    val activity: BaseActivity,
    private val listener: PopupCallback<T>?,
) {
    private val adapter = SingleChoiceAdapter<T>(activity, ::onItemClicked)
    private val popup: CommonRecyclerViewPopup by lazy {
        val popup = CommonRecyclerViewPopup(activity)
        popup.mRecyclerView.layoutManager = GridLayoutManager(popup.context, 3)
        popup.mRecyclerView.adapter = adapter
        popup.setDismissListener { onDismissed() }
        popup
    }

    private fun onDismissed() {
        listener?.onDismiss()
    }

    /**
     * The popup closes before the callback sees the clicked item.
     */
    private fun onItemClicked(item: T) {
        popup.dismiss()
        listener?.onItemClick(item)
    }

    fun dismiss() {
        popup.dismiss()
    }

    fun hasData(): Boolean {
        return adapter.itemCount > 0
    }

    fun refresh(list: List<T>?) {
        adapter.refresh(list)
    }

    fun setSelectedItem(item: T?) {
        adapter.selectItem(item)
    }

    fun show(anchor: View) {
        popup.show(anchor)
        listener?.onShow()
    }
}
