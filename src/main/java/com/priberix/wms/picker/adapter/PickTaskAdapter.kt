/*
 * Renders pick tasks from an ObjectBox store and optional query, in rows inflated from one layout.
 * Binding is handed to the view holder together with the adapter itself.
 */
package com.priberix.wms.picker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.priberix.wms.picker.model.PickTask
import com.rta.wms.picker.R

import io.objectbox.BoxStore
import io.objectbox.query.Query

/**
 *  PickTask adapter
 */
class PickTaskAdapter(context: Context, boxStore: BoxStore,
        query: Query<PickTask>?, val listener: PickTaskActionListener) : BaseBoxStoreRecyclerAdapter<PickTask, PickTaskViewHolder>(context, boxStore, query) {

    /**
     * A quarter of the screen width in pixels, and the height is half of that; a 1080-pixel-wide
     * screen gives 270 by 135.
     */
    internal val codeImgWidth: Int = context.resources.displayMetrics.widthPixels / 4
    internal val codeImgHeight: Int = codeImgWidth / 2


    override fun onBindViewHolder(holder: PickTaskViewHolder, position: Int) {
        holder.bindView(getItem(position), this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickTaskViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.htask_item_layout, parent, false)
        return PickTaskViewHolder(view)
    }
}
