/*
 * Shows image files as square cells of imageSize pixels, followed by one trailing add cell while
 * fewer than maxCount files are held. Item count and view type both compare against the file count
 * from the base adapter. Every created holder receives the same listener.
 */
package com.priberix.wms.picker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rta.wms.picker.R

import java.io.File

/**
 *  Image GridView adapter
 */
class ImageGridAdapter(context: Context, private val imageSize: Int, private val maxCount: Int = Int.MAX_VALUE, val mListener: ImageActionListener) : BaseListAdapter2<File, RecyclerView.ViewHolder>(context) {
    /**
     * Only file rows are bound here; the add cell is left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageDeleteViewHolder -> {
                holder.bindView(getItem(position))
            }
            else -> {
            }
        }
    }

    override fun getItemCount(): Int {
        // the last one for ADD ITEM
        return if (super.getItemCount() >= maxCount) {
            super.getItemCount()
        } else {
            super.getItemCount() + 1
        }
    }

    /**
     * Compares against the base file count, not the overridden count, so only the extra trailing
     * position becomes type 2.
     */
    override fun getItemViewType(position: Int): Int =
            if (position < super.getItemCount()) {
                1 // IMAGE_TYPE
            } else {
                2 // ADD_TYPE
            }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {  // IMAGE_TYPE
                val view = LayoutInflater.from(context).inflate(R.layout.report_exception_item_image, parent, false)
                view.layoutParams = ViewGroup.LayoutParams(imageSize, imageSize)
                ImageDeleteViewHolder(view, mListener)
            }
            2 -> {  // ADD_TYPE
                val view = LayoutInflater.from(context).inflate(R.layout.report_exception_item_add_image, parent, false)
                view.layoutParams = ViewGroup.LayoutParams(imageSize, imageSize)
                AddImageViewHolder(view, mListener)
            }
            else -> throw IllegalStateException("Unknown viewType:" + viewType)
        }

    }
}
