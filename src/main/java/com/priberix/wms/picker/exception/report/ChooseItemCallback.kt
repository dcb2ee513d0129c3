/*
 * Forwards whatever item the choose list reports, including null, to the listener of the owning
 * dialog.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.common.ItemChooseListener

class ChooseItemCallback(private val dialog: ExceptionReasonDialog): ItemChooseListener<ExceptionReason> {
    override fun onItemChosen(item: ExceptionReason?) {
        dialog.listener(item)
    }
}
