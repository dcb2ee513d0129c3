/*
 * Shelf-based pack request. The caller gives the pack code, shelf and merge rule, and the operator
 * identity is read from LocalDataManager at construction.
 */
package com.priberix.wms.picker.pickup

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam

class PackByShelfOrderRequest(
        val packCode: String,
        val shelfCode: String,
        val mergeRuleId: Long,
        val mergeCode: String
) : ApiParam() {
    /**
     * Captured once when the object is built, not when it is sent.
     */
    val optId: Long = LocalDataManager.getUserId()
    val optName = LocalDataManager.getUserName()

    var reqSource: Int = 0
        private set
}
