/*
 * Paged response: one page's rows plus page number, count and total.
 */
package com.priberix.wms.picker.exception.report

import com.ixlevia.picker.common.model.BaseModel

class Page<T> : BaseModel() {
    var list: List<T>? = null
    var pageNum = 0
    var pages = 0
    var total = 0
}
