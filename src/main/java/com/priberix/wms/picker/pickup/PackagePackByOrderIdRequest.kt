/*
 * Packs a package onto a shelf with an optional task id; the operator fields are copied from
 * LocalDataManager at construction.
 */
package com.priberix.wms.picker.pickup

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam

/**
 * taskId may be null, unlike packageId and the other arguments.
 */
class PackagePackByOrderIdRequest(
        val taskId: Long?,
        val packageId: String,
        val shelfCode: String,
        val mergeRuleId: Long,
        val mergeCode: String
) : ApiParam() {

    val optId: Long = LocalDataManager.getUserId()
    val optName = LocalDataManager.getUserName()

    var reqSource: Int = 0
        private set
}
