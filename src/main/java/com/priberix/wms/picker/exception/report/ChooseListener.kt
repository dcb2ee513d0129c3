package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.common.ItemChooseListener

class ChooseListener(d: ExceptionTypeDialog) : ItemChooseListener<ExceptionType> {
    private val outer = d

    override fun onItemChosen(item: ExceptionType?) {
        // The allType entry becomes null. Every other item, including null, is passed on as is.
        if (item == outer.allType) {
            outer.listener(null)
        } else {
            outer.listener(item)
        }
    }
}
