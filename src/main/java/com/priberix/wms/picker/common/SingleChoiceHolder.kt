/*
 * Binds one NamedItem as a title with a divider line and forwards taps on the title to the
 * adapter, which owns the selection.
 */
package com.priberix.wms.picker.common

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rta.wms.picker.R

class SingleChoiceHolder<T: NamedItem>(itemView: View, val adapter: SingleChoiceAdapter<T>)
    : RecyclerView.ViewHolder(itemView) {

    private val titleView
            : TextView = itemView.findViewById(R.id.tv_title)
    private val lineView: View = itemView.findViewById(R.id.view_line)
    /**
     * Assigned in bindView, so a tap is only handled once the holder has been bound.
     */
    private lateinit var mItem: T

    init {
        titleView.setOnClickListener(this::handleItemClick)
    }

    private fun handleItemClick(menuItem: View) {
        adapter.onItemClick(this.mItem)
    }

    fun bindView(item: T, selected: Boolean, lineVisible: Boolean) {
        this.mItem = item
        titleView.text = item.name
        titleView.isSelected = selected
        // INVISIBLE hides the divider but keeps its layout space, unlike GONE.
        lineView.visibility = if (lineVisible) View.VISIBLE else View.INVISIBLE

    }


}
