/*
 * Turns a list of MyExceptionReport items into RecyclerView rows. Each row inflates the report
 * item layout into an ExceptionReportHolder, and every holder shares the one listener given to the
 * adapter. Binding passes the item at that position to the holder.
 */
package com.priberix.wms.picker.exception.report

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.priberix.wms.picker.adapter.BaseListAdapter2
import com.rta.wms.picker.R

class ExceptionReportAdapter(context: Context, val listener: ExceptionReportListener)
    : BaseListAdapter2<MyExceptionReport, ExceptionReportHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExceptionReportHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_exception_report, parent, false)
        return ExceptionReportHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ExceptionReportHolder, position: Int) {
        holder.bindView(context, getItem(position))
    }
}
