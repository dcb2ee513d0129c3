/*
 * Lists NamedItem entries in a RecyclerView where at most one is selected. SingleChoiceHolder
 * forwards taps to onItemClick, which selects the item and then calls listener. selectItem redraws
 * both the old and the new row, so only the current item appears selected.
 */
package com.priberix.wms.picker.common

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.priberix.wms.picker.adapter.BaseListAdapter2
import com.rta.wms.picker.R

class SingleChoiceAdapter<T: NamedItem>(context: Context, val listener: (T)->Unit):
    BaseListAdapter2<T, SingleChoiceHolder<T>>(context) {

    private var selectedItem: T? = null

    /**
     * 点击某一项
     */
    fun onItemClick(item: T) {
        selectItem(item)
        listener.invoke(item)
    }

    /**
     * 按照给出的item，判断哪一项会被选中，或者清空选中项目
     */
    fun selectItem(item: T?) {
        // The old row is refreshed before selectedItem changes. An index below zero means no shown
        // row was selected, so nothing is redrawn.
        val oldIndex = getItems().indexOf(selectedItem)
        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex)
        }
        selectedItem = item

        val newIndex = getItems().indexOf(item)
        if (newIndex >= 0) {
            notifyItemChanged(newIndex)
        }

    }

    override fun onBindViewHolder(holder: SingleChoiceHolder<T>, position: Int) {
        val item = getItem(position)
        // Every third row hides its divider: for position 2, (2+1)%3 == 0, so lineVisible is
        // false.
        holder.bindView(item, selectedItem == item, (position + 1) % 3 != 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleChoiceHolder<T> {
        return SingleChoiceHolder(LayoutInflater.from(context).inflate(R.layout.item_common_choose_recycler, parent, false), this)
    }
}
