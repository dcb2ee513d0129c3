/*
 * Binds one tool row with a name label and a radio button, where a tap anywhere on the row is
 * forwarded as a click on the radio. A click that leaves the radio checked asks the adapter to
 * select this row's tool. setup must run before any click, or the tool and adapter are still null.
 */
package com.priberix.wms.picker.smartassign

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rta.wms.picker.R

class PickingToolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val nameText: TextView = itemView.findViewById<TextView>(R.id.tv_name)
    private val radioButton: CompoundButton = itemView.findViewById<CompoundButton>(R.id.radio_btn)
    private var pickingTool: PickingTool? = null
    private var adapter: PickingToolAdapter? = null

    init {
        itemView.findViewById<View>(R.id.lay_picking_tool)
            .setOnClickListener(this::onLayoutClicked)

        radioButton.setOnClickListener(this::onRadioClicked)
    }

    private fun onLayoutClicked(view: View) {
        radioButton.performClick()
    }

    private fun onRadioClicked(view: View) {
        // A click that leaves the button unchecked changes nothing in the adapter.
        if (radioButton.isChecked) {
            adapter?.setSelectItem(pickingTool)
        }
    }

    fun setup(pickingTool: PickingTool, checked: Boolean, adapter: PickingToolAdapter) {
        nameText.text = pickingTool.name
        radioButton.isChecked = checked
        this.adapter = adapter
        this.pickingTool = pickingTool
    }

}
