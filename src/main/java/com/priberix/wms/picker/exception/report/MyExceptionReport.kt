/*
 * Holds one exception report. isWaitSure is true when status and statusCode are both 1, and
 * isFinished is true when status is 2.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.util.ContextHolder
import com.rta.wms.picker.R
import com.ixlevia.picker.common.model.BaseModel

class MyExceptionReport : BaseModel() {
    var exceptionType: String? = null
    var operComments: String? = null
    var userId: Long = 0L
    var status = 0
    var statusCode = 0
    var statusDesc: String? = null
    var remark: String? = null
    var exceptionCause: String? = null
    var reportId: Long = 0
    var requiredElements: MutableList<RequiredElementVo>? = null

    /**
     * Sets both codes to 2, so isFinished becomes true and isWaitSure false, and stores a
     * localized "done" text.
     */
    fun markFinish() {
        status = 2
        statusCode = 2
        statusDesc = ContextHolder.getContext().getString(R.string.have_done)
    }

    val isWaitSure: Boolean
        get() = status == 1 && statusCode == 1

    val isFinished: Boolean
        get() = status == 2
}
