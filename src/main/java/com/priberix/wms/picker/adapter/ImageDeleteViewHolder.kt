/*
 * Shows one image file in a list row and reports a tap on its close button to the given
 * ImageActionListener, passing the file bound to that row.
 */
package com.priberix.wms.picker.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.priberix.wms.picker.util.ImageLoader
import com.rta.wms.picker.R

import java.io.File

class ImageDeleteViewHolder(itemView: View, listener: ImageActionListener) : RecyclerView.ViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(R.id.iv)
    /**
     * Set only by bindView and read by the close handler, so a row must be bound before its button
     * can be tapped.
     */
    private lateinit var mPath: File

    init {
        itemView.findViewById<View>(R.id.btn_close).setOnClickListener { dispatchDeleteClick(listener) }
    }

    private fun dispatchDeleteClick(listener: ImageActionListener) {
        listener.onImageDeleteClick(mPath)
    }

    fun bindView(path: File) {
        ImageLoader.load(imageView, path)
        mPath = path
    }
}
