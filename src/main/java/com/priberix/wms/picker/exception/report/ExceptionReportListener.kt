/*
 * Callbacks for a row tap (onItemLick) and a confirm-button tap.
 */
package com.priberix.wms.picker.exception.report

interface ExceptionReportListener {
    fun onItemLick(item: MyExceptionReport)
    fun onConfirmResult(item: MyExceptionReport)
}
