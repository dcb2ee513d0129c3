/*
 * Shows a NamedItem's name and checked state in one row and forwards clicks to the adapter's
 * selection.
 */
package com.priberix.i18n.view

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priberix.i18n.R

class ChooseItemViewHolder<T : NamedItem>(
    private val adapter: ChooseItemAdapter<T>,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Reassigned on every bindView, so click handlers act on the item last bound to this recycled
     * row.
     */
    private lateinit var item: T
    private val nameView = itemView.findViewById<TextView>(R.id.tv_name)
    private val radioButton = itemView.findViewById<CompoundButton>(R.id.radio_btn)

    init {
        // A tap anywhere on the row goes through the radio, so both paths share one listener.
        itemView.findViewById<View>(R.id.lay_item).setOnClickListener {
            radioButton.performClick()
        }
        radioButton.setOnClickListener {
            if (radioButton.isChecked) {
                adapter.setSelectItem(item)
            }
        }
    }


    fun bindView(currentItem: T, checked: Boolean) {
        nameView.text = currentItem.name
        // Setting isChecked in code does not fire the click listener, so binding never changes the
        // selection.
        radioButton.isChecked = checked
        item = currentItem
    }

}
