/*
 * Displays a list of SnatcheResultBean2 orders. One row is inflated per item, and the shared
 * OrderActionListener is passed to every SnatchOrderViewHolder.
 */
package com.priberix.wms.picker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priberix.wms.picker.model.SnatcheResultBean2
import com.rta.wms.picker.R

class SnatchOrderAdapter(val context: Context, val listener: OrderActionListener) : RecyclerView.Adapter<SnatchOrderViewHolder>() {
    private val items = ArrayList<SnatcheResultBean2>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the whole contents. A null or empty list leaves the adapter empty, and
     * notifyDataSetChanged redraws every row.
     */
    fun refresh(list: List<SnatcheResultBean2>?) {
        items.clear()
        if (list?.isNotEmpty() == true) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SnatchOrderViewHolder, position: Int) {
        holder.bindView(context, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnatchOrderViewHolder {
        return SnatchOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.snatch_order_item_layout, parent, false), listener)
    }

}
