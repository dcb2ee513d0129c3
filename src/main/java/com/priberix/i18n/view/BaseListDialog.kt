/*
 * Bottom dialog showing an optional title, a vertical RecyclerView fed by getAdapter, and a close
 * button. initView runs when the lazy dialog is built. bindData refreshes the adapter and resizes
 * the list. View ids can be overridden to reuse other layouts.
 */
package com.priberix.i18n.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priberix.i18n.R

abstract class BaseListDialog<T>(context: Context, private val title: String? = null) :
    BaseBottomDialog(context) {
    /**
     * This is called on every bind and read, so it must return the same instance each time.
     */
    abstract fun getAdapter(): BaseListAdapter<T, *>
    /**
     * Stays null until initView runs on the first show or dismiss.
     */
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null

    override fun layoutId(): Int {
        return R.layout.i18n_common_list_dialog
    }

    override fun initView(contentView: View) {
        titleView = contentView.findViewById(getTitleTextId())
        if (title != null) {
            titleView?.text = title
        }
        recyclerView = contentView.findViewById<RecyclerView>(getRecyclerViewId())?.also {
            it.adapter = getAdapter()
            it.layoutManager = LinearLayoutManager(context)
            // Passing 250 as the minimum while calculateHeight caps at 200 fixes the height at
            // 250dp. For example, 3 items give max(min(200, 150), 250) = 250.
            LayoutUtils.fixRecyclerHeight(it, 250)
        }
        // The lookup is not null-safe, so the layout must contain this id.
        contentView.findViewById<View>(getCloseButtonId()).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Before the view is built, titleView is null and the call has no effect.
     */
    fun setTitle(title: String?) {
        titleView?.text = title
    }

    @IdRes
    open fun getCloseButtonId(): Int {
        return R.id.btn_close
    }

    @IdRes
    open fun getRecyclerViewId(): Int {
        return R.id.recycler_view
    }

    @IdRes
    open fun getTitleTextId(): Int {
        return R.id.tv_title
    }

    /**
     * When this is called before the first show, recyclerView is still null and the resize is
     * skipped; initView sizes the list later.
     */
    fun bindData(list: List<T>) {
        getAdapter().refresh(list)
        LayoutUtils.fixRecyclerHeight(recyclerView, 250)
    }

    fun getData(): List<T> {
        return getAdapter().list
    }

    fun hasData(): Boolean {
        return getData().isNotEmpty()
    }
}
