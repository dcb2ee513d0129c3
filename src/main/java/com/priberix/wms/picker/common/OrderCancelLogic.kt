/*
 * Handles cancelling a pick task in two steps. It looks the task up by id and shows a notice
 * dialog built from the task's lack-tip text. A right-button click passes through askSendSMS, and
 * its reason is forwarded with the task id to view.onCancelOrder. A left click does nothing.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.dao.DaoProvider
import com.priberix.wms.picker.util.DialogUtil
import com.rta.wms.picker.R

class OrderCancelLogic(val  view: CancelOrderView) {
    fun cancelOrderAsk(taskId: Long) {
        val task = DaoProvider.getPickTaskDao().findPickTaskById(taskId)
        DialogUtil.showCommonNoticeDialog(view.baseActivity,
            R.string.order_cancel_btn_title,
            task.getLackTipStr(),
            R.string.order_cancel_order_title_notice,
            R.string.dialog_negative,
            R.string.dialog_positive, object : DialogUtil.ClickCallback {
                override fun onClickLeft() {
                }

                // The cancel callback receives whatever reason askSendSMS supplies, which is
                // currently always 1.
                override fun onClickRight() {
                    askSendSMS(view.baseActivity) { reason ->
                        view.onCancelOrder(taskId, reason)
                    }
                }
            })
    }
}
