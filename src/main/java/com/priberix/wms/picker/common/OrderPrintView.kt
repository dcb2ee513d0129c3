/*
 * Host contract giving a nullable activity and a print-completed callback.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.base.BaseActivity

interface OrderPrintView {
    val baseActivity: BaseActivity?
    fun onOrderPrintCompleted()
}
