/*
 * Shows one exception report, handed in through the secondary constructor, as a read-only dialog
 * that the confirm button closes. The report lives only in a field, so onCreate closes any
 * instance that comes up without one, such as one the system recreated. onInitView fills the fixed
 * text rows from the report's fields, lets ExceptionReportHolder.setupStatus style the status
 * line, and hides the remark row when there is no remark. It then rebuilds the element container:
 * picture elements go through addPictures as a row of thumbnails, and every other element becomes
 * a "name: value" text row from addTextRow.
 */
package com.priberix.wms.picker.exception.report

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.priberix.wms.picker.dialog.BaseDialogFragment
import com.priberix.wms.picker.util.ImageLoader
import com.rta.wms.picker.R

/**
 * 异常上报详情
 *
 * Everything known about one of my exception reports: status, type, reason, handling result,
 * remark and the required elements entered when it was reported (pictures are shown as images).
 */
class ExceptionReportInfoDialog() : BaseDialogFragment() {

    /**
     * Set only by the secondary constructor; the no-argument constructor leaves it null, and
     * onCreate and onInitView both treat null as nothing to show.
     */
    private var report: MyExceptionReport? = null

    constructor(report: MyExceptionReport) : this() {
        this.report = report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The report is not kept across a recreation, so a restored dialog closes.
        if (report == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_exception_report_info
    }

    override fun onInitView(view: View) {
        // The listener is set before the null check below, so the button still closes the dialog
        // when there is no report.
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { dismissAllowingStateLoss() }
        val item = report ?: return
        val context = view.context

        val statusText = view.findViewById<TextView>(R.id.tv_status_desc)
        // A null field becomes an empty string, so the label still shows with a blank value.
        statusText.text = getString(R.string.exception_report_info_status, item.statusDesc ?: "")
        ExceptionReportHolder.setupStatus(context, statusText, item)

        view.findViewById<TextView>(R.id.tv_exception_type).text =
            getString(R.string.exception_report_info_type, item.exceptionType ?: "")
        view.findViewById<TextView>(R.id.tv_exception_reason).text =
            getString(R.string.exception_report_info_reason, item.exceptionCause ?: "")
        view.findViewById<TextView>(R.id.tv_result).text =
            getString(R.string.exception_report_result, item.operComments ?: "")
        val remarkText = view.findViewById<TextView>(R.id.tv_remark)
        if (item.remark.isNullOrEmpty()) {
            remarkText.visibility = View.GONE
        } else {
            remarkText.visibility = View.VISIBLE
            remarkText.text = getString(R.string.exception_report_info_remark, item.remark)
        }

        val elementLayout = view.findViewById<LinearLayout>(R.id.lay_elements)
        // The container is cleared first, so it holds only this report's elements.
        elementLayout.removeAllViews()
        item.requiredElements?.forEach { element ->
            // eleName/eleText are lateinit and stay unset when the server leaves them out.
            val name = runCatching { element.eleName }.getOrNull() ?: return@forEach
            val text = runCatching { element.eleText }.getOrNull()
            if (element.eleKey == RequiredElementEnum.PICTURE.eleKey) {
                addPictures(elementLayout, name, text)
            } else {
                addTextRow(elementLayout, getString(R.string.dialog_label_value, name, text ?: ""))
            }
        }
    }

    private fun addTextRow(parent: LinearLayout, text: String) {
        val row = TextView(parent.context)
        row.text = text
        row.setTextColor(ContextCompat.getColor(parent.context, R.color.text_black))
        row.textSize = 16f
        row.setPadding(0, dp(parent, 4), 0, 0)
        parent.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The picture element holds the uploaded image addresses as one JSON array string.
     */
    private fun addPictures(parent: LinearLayout, name: String, json: String?) {
        // A null or malformed string makes the parse fail, which yields null and is handled like
        // an empty list.
        val urls = runCatching { JSON.parseArray(json, String::class.java) }.getOrNull()
        // Without images the label row reads "name: " with an empty value; with images the bare
        // name heads the thumbnails below it.
        addTextRow(parent, if (urls.isNullOrEmpty()) getString(R.string.dialog_label_value, name, "") else name)
        if (urls.isNullOrEmpty()) {
            return
        }
        // Square 96 dp thumbnails; at density 2.0 this is 192 px.
        val size = dp(parent, 96)
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.HORIZONTAL
        urls.forEach { url ->
            val image = ImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            val lp = LinearLayout.LayoutParams(size, size)
            lp.rightMargin = dp(parent, 8)
            row.addView(image, lp)
            ImageLoader.load(image, url)
        }
        // The scroll view lets any number of thumbnails share one row.
        val scroll = android.widget.HorizontalScrollView(parent.context)
        scroll.addView(row)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.topMargin = dp(parent, 4)
        parent.addView(scroll, lp)
    }

    private fun dp(view: View, value: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 4 dp at density 2.625 is 10.5,
        // plus 0.5 gives 11 px.
        return (value * view.resources.displayMetrics.density + 0.5f).toInt()
    }
}
