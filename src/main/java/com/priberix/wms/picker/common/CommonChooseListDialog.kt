/*
 * Shows items in a bottom-sheet list and hands the chosen one to a listener on submit. The views
 * are wired in the constructor, and the dialog is built lazily. bindData sizes the list and fills
 * the adapter, so call it (or showWithData) before show.
 */
package com.priberix.wms.picker.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.material.widget.FloatingEditText
import com.rta.wms.picker.R
import kotlin.math.max
import kotlin.math.min

class CommonChooseListDialog<T : NamedItem2>(
    val context: Context,
    titleResId: Int,
    val listener: ItemChooseListener<T>,
) {
    private val adapter = ChooseListAdapter<T>(context)
    private val contentView = LayoutInflater.from(context).inflate(R.layout.common_choose_list_dialog, null)
    private val recyclerView: RecyclerView

    /**
     * Created on first access without locking, so use it only from the UI thread.
     */
    private val dialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetDialog(context).also {
            it.setContentView(contentView)
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(true)
        }
    }

    init {
        contentView.findViewById<View>(R.id.btn_close).setOnClickListener(this::onCloseClicked)
        contentView.findViewById<View>(R.id.btn_submit).setOnClickListener(this::onSubmitClicked)

        // Zero means no title resource, which leaves the layout's own title text.
        if (titleResId != 0) {
            contentView.findViewById<TextView>(R.id.tv_title).setText(titleResId)
        }

        recyclerView = contentView.findViewById(R.id.recycler_view)
        recyclerView.adapter = this.adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun onCloseClicked(v: View) {
        dialog.dismiss()
    }

    private fun onSubmitClicked(v: View) {
        dialog.dismiss()
        // The dialog closes before the listener runs, and the listener gets whatever the adapter
        // holds as its chosen item at that moment.
        listener.onItemChosen(adapter.chooseItem)
    }

    fun bindData(list: List<T>) {
        // 根据数据长度设置列表高度
        val rvHeight = max(min(maxHeightDp, list.size * itemHeightDp), itemHeightDp)
        recyclerView.layoutParams.height = FloatingEditText.dpToPx(rvHeight)
        // Reassigning the params requests a new layout, so the new height applies.
        recyclerView.layoutParams = recyclerView.layoutParams
        adapter.refresh(list)
    }

    fun hasData(): Boolean {
        return !adapter.getList().isEmpty()
    }

    fun show() {
        dialog.show()
    }

    fun showWithData(list: List<T>) {
        bindData(list)
        dialog.show()
    }

    companion object {
        private const val maxHeightDp: Int = 200  // 列表最大高度(dp)，超过该值时列表高度不再增长
        private const val itemHeightDp: Int = 50  // 选项条目高度
    }

}
