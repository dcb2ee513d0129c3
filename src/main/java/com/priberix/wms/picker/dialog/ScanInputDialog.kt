/*
 * Dialog fragment with a scan input field that collects one order code, typed or scanned, and
 * passes it to a listener. onInitView applies the title, hint and button text. onCreateDialog
 * registers the dialog as its own show listener, and show and dismiss events are forwarded to
 * optional external listeners. After the listener runs on confirm, the dialog closes itself.
 */
package com.priberix.wms.picker.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.rta.wms.picker.R
import kotlinx.android.synthetic.main.dialog_scan_input.*

/**
 * 扫码输入对话框
 *
 * @property title String? 标题
 * @property inputHint String? 输入框输入提示文字
 * @property btnText String? 确定按钮文字
 * @property listener Function1<String, Unit>? 输入确定点击回调
 * @property dismissListener OnDismissListener?
 * @property showListener OnShowListener?
 */
open class ScanInputDialog(
    var title: String? = null,
    var inputHint: String? = null,
    private val btnText: String? = null
) : BaseDialogFragment(), DialogInterface.OnShowListener {
    // Receives the confirmed input text; if it is null, the dialog still closes on confirm.
    private var listener: ((cainiaoOrderId: String) -> Unit)? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var showListener: DialogInterface.OnShowListener? = null

    fun setListener(listener: ((cainiaoOrderId: String) -> Unit)?) {
        this.listener = listener
    }

    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        this.dismissListener = dismissListener
    }

    fun setOnShowListener(onShowListener: DialogInterface.OnShowListener) {
        showListener = onShowListener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_scan_input
    }

    /**
     * 清除输入框的输入内容
     */
    fun clearInput() {
        // Relies on the synthetic view lookup, so call it only while the dialog's view exists.
        scan_input.setInputText(null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Routes show events through onShow, so a showListener set later still receives them.
        dialog.setOnShowListener(this)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The external listener runs after the base class has handled the dismiss.
        dismissListener?.onDismiss(dialog)
    }

    /**
     * 初始化布局
     */
    override fun onInitView(view: View) {
        // Without a title, the layout's own title text is kept.
        title?.let {
            tv_title.text = it
        }
        // 输入框设置输入提示
        scan_input.setInputHint(inputHint)
        // 设置确定按钮文字
        scan_input.setConfirmText(btnText)
        // 扫码输入监听
        scan_input.setListener {
            listener?.invoke(it)
            // Closes even when no listener is set; the state-loss variant avoids an exception if
            // the host state is already saved.
            dismissAllowingStateLoss()
        }
        // 注册扫码枪扫码事件
        scan_input.registerScanEvent()
    }

    override fun onShow(dialog: DialogInterface?) {
        showListener?.onShow(dialog)
    }
}
