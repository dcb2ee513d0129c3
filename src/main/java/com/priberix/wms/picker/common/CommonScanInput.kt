/*
 * A compound input view that passes typed, PDA-scanned or camera-scanned text to a listener. Text
 * reaches submitInput through Enter, the confirm button, the PDA scan key, or onScanResult, which
 * first puts the result in the field. PDA scans arrive only after registerScanEvent, and detaching
 * the view unregisters them.
 */
package com.priberix.wms.picker.common

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.priberix.wms.picker.activity.ZBarScanActivity
import com.priberix.wms.picker.base.ClearButtonWatcher
import com.priberix.wms.picker.base.PDAScanDispatcher
import com.priberix.wms.picker.ktx.showToastShort
import com.rta.wms.picker.R
import zbar.commcon.scan.pda.ScanListenerBase
import zbar.commcon.scan.pda.ScanTextWatcher

class CommonScanInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * One callback instance is kept, so removal matches what was added.
     */
    private val scanCallback = ScanKeyCallback()
    private var resultListener: ((String) -> Unit)? = null
    private val inputView: EditText
    private val confirmView: TextView

    init {
        val typedArray = context.obtainStyledAttributes(attrs, com.priberix.wms.picker.R.styleable.CommonScanInput)
        // The hint and the confirm text each fall back to a default
        // resource.
        val hintResId = typedArray.getResourceId(com.priberix.wms.picker.R.styleable.CommonScanInput_csi_hint, R.string.pls_input_order_num)
        val confirmTextResId = typedArray.getResourceId(com.priberix.wms.picker.R.styleable.CommonScanInput_csi_confirm_text, R.string.dialog_positive)
        typedArray.recycle()

        LayoutInflater.from(context).inflate(R.layout.common_scan_input, this)

        val editText = findViewById<EditText>(R.id.et_input)
        inputView = editText
        val clearButton = findViewById<View>(R.id.iv_clear)

        editText.addTextChangedListener(ClearButtonWatcher(editText, clearButton))
        editText.addTextChangedListener(ScanTextWatcher(editText))
        editText.hint = context.getString(hintResId)
        // Enter on the field submits the current text, the same as the confirm button.
        val enterKeyListener = com.priberix.wms.picker.base.EnterKeyListener(this::triggerScan)
        editText.setOnKeyListener(enterKeyListener)

        val iconScan = findViewById<View>(R.id.iv_zxing_scan)
        // This only opens the camera scanner; its result does not come back here unless the host
        // passes it to onScanResult.
        iconScan.setOnClickListener { onScanIconClicked(context, it) }

        val confirmButton = findViewById<TextView>(R.id.tv_confirm)
        confirmButton.text = context.getString(confirmTextResId)
        confirmButton.setOnClickListener { onConfirmClicked(it) }
        confirmView = confirmButton
    }

    fun getInputText(): String? {
        return inputView.text?.toString()
    }

    private fun triggerScan() {
        submitInput()
    }

    private fun onScanIconClicked(context: Context, v: View) {
        ZBarScanActivity.startForOnlyResult(context)
    }

    private fun onConfirmClicked(v: View) {
        submitInput()
    }

    private fun submitInput() {
        val input = getInputText()
        // Null or empty input shows the current hint as a toast, and the listener is not called.
        if (input.isNullOrEmpty()) {
            showToastShort(inputView.hint)
            return
        }
        // With no listener set, valid input is dropped silently.
        resultListener?.invoke(input)
    }

    fun onScanResult(result: String) {
        // The scanned text replaces the field first, so the listener and the field agree.
        inputView.setText(result)
        submitInput()
    }

    @JvmOverloads
    fun registerScanEvent(owner: androidx.lifecycle.LifecycleOwner? = null) {
        // Only a visible input registers, and it takes focus before its callback joins the
        // dispatcher.
        if (visibility != View.VISIBLE) return
        inputView.requestFocus()
        PDAScanDispatcher.addScanCallback(owner, scanCallback)
    }

    fun unregisterScanEvent() {
        PDAScanDispatcher.removeScanCallback(scanCallback)
    }

    fun setConfirmText(text: String?) {
        // Null leaves the current label; setInputHint treats null the same way.
        if (text != null) {
            confirmView.text = text
        }
    }

    fun setInputHint(hint: String?) {
        if (hint != null) {
            inputView.hint = hint
        }
    }

    fun setInputText(text: String?) {
        inputView.setText(text)
    }

    fun setListener(listener: ((String) -> Unit)?) {
        this.resultListener = listener
    }

    override fun onDetachedFromWindow() {
        // Detaching drops the callback from the dispatcher, so scans stop reaching a view that is
        // off screen.
        unregisterScanEvent()
        super.onDetachedFromWindow()
    }

    inner class ScanKeyCallback : ScanListenerBase() {
        /**
         * A scan-key press submits whatever text is already in the field.
         */
        override fun onScanKeyCallBack(keyEvent: KeyEvent) {
            submitInput()
        }

        override fun onScanResult(result: String) {
            this@CommonScanInput.onScanResult(result)
        }
    }

}
