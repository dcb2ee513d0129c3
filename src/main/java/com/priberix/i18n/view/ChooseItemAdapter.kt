/*
 * Single-choice adapter that remembers one chosen item. A row is bound as checked when its item
 * equals chooseItem.
 */
package com.priberix.i18n.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.priberix.i18n.R

open class ChooseItemAdapter<T : NamedItem>(context: Context) :
    BaseListAdapter<T, ChooseItemViewHolder<T>>(context) {
    var chooseItem: T? = null

    override fun onBindViewHolder(holder: ChooseItemViewHolder<T>, position: Int) {
        holder.bindView(getItem(position), itemsInternal[position] == chooseItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseItemViewHolder<T> {
        return LayoutInflater.from(context)
            .inflate(R.layout.i18n_common_choose_list_dialog_item, parent, false)
            .let {
                ChooseItemViewHolder(this, it)
            }
    }

    /**
     * Only the previous row is redrawn, because the newly clicked radio is already checked. For
     * example, moving from row 2 to row 5 rebinds row 2 unchecked. With no earlier choice (oldPos
     * -1), nothing is redrawn.
     */
    override fun setSelectItem(t: T?) {
        val oldPos = itemsInternal.indexOf(chooseItem)
        this.chooseItem = t
        if (oldPos != -1) {
            notifyItemChanged(oldPos)
        }
    }
}
