/*
 * Shows strings as menu rows: newView inflates a row and caches its TextView in the view tag, and
 * bindView reads that tag back to set the row's text.
 */
package com.priberix.wms.picker.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.priberix.wms.picker.adapter.BaseListAdapter
import com.rta.wms.picker.R

class BatchPickMenuAdapter(context: Context?) : BaseListAdapter<String>(context) {
    override fun bindView(view: View, context: Context?, item: String?) {
        // This relies on newView having stored the TextView as the tag, so any other tag would
        // make this cast fail.
        val pickTxt = view.tag as TextView
        pickTxt.text = item
    }

    override fun newView(context: Context, item: String?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.batch_pick_menu, parent, false)
        val pickTxt = view.findViewById<TextView>(R.id.pick_txt)
        view.tag = pickTxt
        return view
    }
}
