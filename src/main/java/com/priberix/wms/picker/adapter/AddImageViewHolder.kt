/*
 * Holds the add-image cell of a list and forwards a tap on its add button to
 * ImageActionListener.onAddImageClick.
 */
package com.priberix.wms.picker.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rta.wms.picker.R

class AddImageViewHolder(itemView: View, listener: ImageActionListener) : RecyclerView.ViewHolder(itemView) {

    init {
        val addView = itemView.findViewById<View>(R.id.btn_add_image)
        addView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onAddImageClick()
            }

        })
    }
}
