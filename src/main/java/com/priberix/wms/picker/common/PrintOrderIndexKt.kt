/*
 * Pairs each task id with its 1-based position in the given list and returns a new list of
 * PrintOrderVo entries.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.model.PrintOrderVo
import com.priberix.wms.picker.util.StringUtil

fun getPrintOrderIndexs(orders: List<Long>): List<PrintOrderVo> {
    val indexs = mutableListOf<PrintOrderVo>()
    if (StringUtil.listHaveValue(orders)) {
        // Pre-incremented, so three ids get indexIds 1, 2 and 3 in list order.
        var index = 0
        for (order in orders) {
            index++
            val indexVo = PrintOrderVo()
            indexVo.taskId = order
            indexVo.indexId = index.toLong()
            indexs.add(indexVo)
        }
    }
    return indexs
}
