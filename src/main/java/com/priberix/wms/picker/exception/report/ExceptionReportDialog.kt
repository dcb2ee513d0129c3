package com.priberix.wms.picker.exception.report

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.priberix.wms.picker.dialog.BaseDialogFragment
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.model.Ware
import com.rta.wms.picker.R

/**
 * 扫码提报弹窗
 *
 * Shown by the batch screens after a scan-type exception report (WareExceptionEvent): the reported
 * ware has to be scanned before picking goes on. A code entered here is handed to [onBarcode], which
 * feeds it into the screen's normal scan path; hardware scans go there directly. The screen checks
 * the scanned ware with [isWareEqual] and dismisses this dialog on a match.
 */
class ExceptionReportDialog() : BaseDialogFragment() {

    private var ware: Ware? = null
    private var exceptionType: ExceptionType? = null
    private var onBarcode: ((barcode: String) -> Unit)? = null

    constructor(ware: Ware, exceptionType: ExceptionType, onBarcode: (barcode: String) -> Unit) : this() {
        this.ware = ware
        this.exceptionType = exceptionType
        this.onBarcode = onBarcode
    }

    private var codeInput: EditText? = null

    /**
     * True when [other] is the ware this dialog asks for (same matnr, name and item number).
     */
    fun isWareEqual(other: Ware?): Boolean {
        return com.priberix.wms.picker.exception.report.isWareEqual(ware, other)
    }

    fun show(manager: FragmentManager) {
        show(manager, "ExceptionReportDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ware and callback are not kept across a recreation, so a restored dialog has nothing
        // to ask for and closes.
        if (ware == null || onBarcode == null) {
            dismissAllowingStateLoss()
        }
        isCancelable = false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_exception_report_scan
    }

    override fun onInitView(view: View) {
        val ware = ware ?: return
        view.findViewById<TextView>(R.id.tv_exception_type).text =
            getString(R.string.exception_report_type_param, exceptionType?.typeName ?: "")
        view.findViewById<TextView>(R.id.tv_ware_name).text = ware.wareName
        view.findViewById<TextView>(R.id.tv_ware_matnr).text =
            getString(R.string.exception_report_matnr_param, ware.matnr ?: "")
        view.findViewById<TextView>(R.id.tv_ware_barcode).text =
            getString(R.string.exception_report_barcode_param, ware.itemNum ?: "")

        val input = view.findViewById<EditText>(R.id.et_ware_code)
        codeInput = input
        input.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
            ) {
                submitInput()
                true
            } else {
                false
            }
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { submitInput() }
        // Cancelling leaves the ware unscanned; picking it later goes through the normal scan.
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        codeInput = null
    }

    private fun submitInput() {
        val code = codeInput?.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            showToastShort(R.string.exception_report_input_empty)
            return
        }
        codeInput?.setText("")
        // The screen decides: a matching ware dismisses this dialog, another ware only shows a
        // toast and the dialog stays.
        onBarcode?.invoke(code)
    }
}
