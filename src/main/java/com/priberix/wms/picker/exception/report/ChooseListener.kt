/*
 * Passes the entry picked in the type list to the dialog's listener, and reports the dialog's
 * "all" entry as null.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.common.ItemChooseListener

class ChooseListener(private val dialog: ExceptionTypeDialog) : ItemChooseListener<ExceptionType> {

    override fun onItemChosen(item: ExceptionType?) {
        if (item == dialog.allType) {
            dialog.listener(null)
        } else {
            dialog.listener(item)
        }
    }
}
