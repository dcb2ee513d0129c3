/*
 * Sets the visibility, text and background of a pick task row's parts from a numeric state. Any
 * state other than 13, 14 and 131 gets the default styling.
 */
package com.priberix.wms.picker.adapter

import android.content.Context
import android.view.View

import com.rta.wms.picker.R

/**
 * 各itemView样式的集中处理
 */
object ItemStyleHelper {
    @JvmStatic
    fun applyState(context: Context, holder: PickTaskViewHolder, state: Int, view: View) {
        when (state) {
            // Shows the divider and the extra label, with gray text on a light blue background.
            13 -> {
                holder.split_line_iv.visibility = View.VISIBLE
                holder.close_contract_tv.visibility = View.VISIBLE
                holder.close_contract_tv.setText(R.string.order_already_pos)
                holder.close_contract_tv.setTextColor(context.resources.getColor(R.color.text_gray))
                view.setBackgroundResource(R.color.bg_light_blue)


            }
            // Sets the state text and hides the label and divider, leaving the background as it
            // was.
            14, 131 -> {
                holder.order_state_txt.text = context.getString(R.string.pick_product_picked_cancel)
                holder.close_contract_tv.visibility = View.GONE
                holder.split_line_iv.visibility = View.GONE
            }
            else -> {
                holder.close_contract_tv.visibility = View.GONE
                holder.split_line_iv.visibility = View.GONE
                view.setBackgroundResource(R.color.white)
            }
        }
    }
}
