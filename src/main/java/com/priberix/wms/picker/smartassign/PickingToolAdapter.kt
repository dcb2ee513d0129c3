/*
 * Shows picking tools as single-choice rows and keeps the chosen tool in pickingTool. Each row is
 * checked when bound if its item equals that tool by id. Choosing a new tool redraws only the row
 * of the old choice, so that its radio clears.
 */
package com.priberix.wms.picker.smartassign

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rta.wms.picker.R

class PickingToolAdapter(
    val context: Context,
    val list: MutableList<PickingTool>
) : RecyclerView.Adapter<PickingToolViewHolder>() {

    var pickingTool: PickingTool? = null

    override fun getItemCount(): Int {
        return list.size
    }

    fun refresh(pickingTools: List<PickingTool>?) {
        list.clear()
        pickingTools?.let(list::addAll)
        notifyDataSetChanged()
    }

    fun setSelectItem(pickingTool: PickingTool?) {
        // The old index is found before the field is replaced; -1, when nothing was chosen or the
        // old tool is not listed, redraws nothing, and a tapped row's radio already shows itself
        // checked.
        val last = this.list.indexOf(this.pickingTool)
        this.pickingTool = pickingTool
        if (last != -1) {
            notifyItemChanged(last)
        }
    }

    override fun onBindViewHolder(holder: PickingToolViewHolder, position: Int) {
        holder.setup(list[position], list[position] == pickingTool, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickingToolViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_picking_tool, parent, false)
        return PickingToolViewHolder(view)
    }

}
