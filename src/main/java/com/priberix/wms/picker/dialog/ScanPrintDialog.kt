/*
 * Print-scan dialog that parses the entered code into a numeric order id for printListener.
 */
package com.priberix.wms.picker.dialog

import com.priberix.wms.picker.PickerAppHelper
import com.priberix.wms.picker.ktx.showToastShort
import com.rta.wms.picker.R

/**
 * 扫码打印窗口
 */
class ScanPrintDialog(private val printListener: OrderIdCallback? = null) : ScanInputDialog(
    PickerAppHelper.getString(R.string.scan_print),
    PickerAppHelper.getString(R.string.pls_input_order_num),
    PickerAppHelper.getString(R.string.print)
) {
    init {
        // Set in init so the parsing runs on confirm; the base dialog still closes afterwards.
        setListener {
            handleOrderInput(it)
        }
    }

    /**
     * 处理最后的订单输入
     *
     * @param inputText String 输入框输入内容
     */
    private fun handleOrderInput(inputText: String) {
        val orderId = try {
            // 如果以 P 开头，则认为是 P 单号，将第一个 "-" 前面的提取出来做为单号
            when {
                // Example: " P123-4 " trims to "P123-4", and the text between the first character
                // and the first dash gives 123. Without a dash, substring throws and the error
                // toast shows.
                inputText.trim().startsWith("P") || inputText.trim().startsWith("p") -> {
                    inputText.trim().substring(1, inputText.trim().indexOf("-")).trim().toLong()
                        .apply {
                            clearInput()
                        }
                }
                else -> {
                    inputText.trim().toLong()
                }
            }
        } catch (e: Exception) {
            showToastShort(R.string.order_num_wrong)
            return
        }
        printListener?.invoke(orderId)
    }
}
