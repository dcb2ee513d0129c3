/*
 * Shows NamedItem2 entries as radio-button rows in a RecyclerView and tracks one chosen item.
 * Tapping anywhere on a row clicks its radio button. A click that leaves the button checked calls
 * setSelectItem, which stores the item and redraws the row that held the previous choice. While
 * binding, a row is checked when its item equals chooseItem.
 */
package com.priberix.wms.picker.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priberix.wms.picker.adapter.BaseListAdapter2
import com.rta.wms.picker.R

open class ChooseListAdapter<T: NamedItem2>(context: Context) : BaseListAdapter2<T, ChooseListAdapter<T>.ChooseItemHolder>(context) {

    /**
     * Holds the current choice, or null for none. It is public and can also be set from outside.
     */
    var chooseItem: T? = null


    fun setSelectItem(chooseItem: T?) {
        // The old choice's index is read before it is overwritten, so its row can be redrawn
        // unchecked. It is -1 when the old choice is null or not in the list, and then no refresh
        // happens.
        val index=getItems().indexOf(this.chooseItem)
        this.chooseItem = chooseItem
        if (index != -1) {
            notifyItemChanged(index)
        }

    }

    override fun onBindViewHolder(holder: ChooseItemHolder, position: Int) {

        val item = getItem(position)
        holder.bindView(item, getItems()[position] == chooseItem)
    }

    inner class ChooseItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val nameText: TextView = itemView.findViewById(R.id.tv_name)
        private val radioButton: CompoundButton = itemView.findViewById(R.id.radio_btn)
        private lateinit var mItem: NamedItem2

        init {
            itemView.findViewById<View>(R.id.lay_item).setOnClickListener(this::onItemLayoutClick)
            radioButton.setOnClickListener(this::onRadioCheckedClick)
        }

        private fun onItemLayoutClick(view: View) {
            radioButton.performClick()
        }

        private fun onRadioCheckedClick(view: View) {
            if (radioButton.isChecked) {
                this@ChooseListAdapter.setSelectItem(mItem as T)
            }
        }

        fun bindView(item: T, checked: Boolean) {
            nameText.text = item.name
            radioButton.isChecked = checked
            this.mItem = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseItemHolder {
        val layout = LayoutInflater.from(context).inflate(R.layout.common_choose_list_dialog_item, parent, false)
        return ChooseItemHolder(layout)
    }

}
