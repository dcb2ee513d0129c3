/*
 * Shows one exception report row and passes taps on it to an ExceptionReportListener. The click
 * handlers are set once, when the holder is built, and read mItem only when they fire. So bindView
 * must run before any tap, and rebinding a recycled holder just changes which item they report.
 */
package com.priberix.wms.picker.exception.report

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.rta.wms.picker.R

class ExceptionReportHolder(itemView: View, val listener: ExceptionReportListener)
    : RecyclerView.ViewHolder(itemView) {
    private val reasonText: TextView = itemView.findViewById(R.id.tv_exception_reason)
    private val typeText: TextView = itemView.findViewById(R.id.tv_exception_type)
    private val resultText: TextView = itemView.findViewById(R.id.tv_result)
    private val statusText: TextView = itemView.findViewById(R.id.tv_status_desc)
    private val confirmText: TextView = itemView.findViewById(R.id.tv_confirm)
    /**
     * Only bindView sets this; reading it earlier throws because it is lateinit.
     */
    private lateinit var mItem: MyExceptionReport

    init {
        confirmText.setOnClickListener { onConfirmClick(it) }
        itemView.setOnClickListener { onItemClick(it) }
    }

    private fun onConfirmClick(view: View) {
        listener.onConfirmResult(mItem)
    }

    private fun onItemClick(view: View) {
        listener.onItemLick(mItem)
    }

    fun bindView(context: Context, item: MyExceptionReport) {
        mItem = item
        reasonText.text = item.exceptionCause
        typeText.text = item.exceptionType
        // A null operComments is formatted as an empty string, not as the text null.
        resultText.text = context.getString(R.string.exception_report_result, item.operComments ?: "")
        statusText.text = item.statusDesc
        setupStatus(context, statusText, item)
        // Both branches set visibility because a recycled holder keeps the previous row's state.
        // The confirm button shows only for reports where isWaitSure is true.
        if (item.isWaitSure) {
            confirmText.visibility = View.VISIBLE
        } else {
            confirmText.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Chooses the status background: the green drawable when isFinished is true, otherwise the
         * yellow one. It needs no holder instance, so it can style any view.
         */
        fun setupStatus(context: Context, view: View, item: MyExceptionReport) {
            if (item.isFinished) {
                ViewCompat.setBackground(view, ContextCompat.getDrawable(context, R.drawable.shape_exception_report_status_green))
            } else {
                ViewCompat.setBackground(view, ContextCompat.getDrawable(context, R.drawable.shape_exception_report_status_yellow))
            }
        }
    }
}
