/*
 * Shelf pack request for one package under a merge rule, with the operator id and name read when
 * the object is created.
 */
package com.priberix.wms.picker.pickup

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam

class PackagePackRequest(
        val packageId: String,
        val shelfCode: String,

        // 拆单/合并的规则
        val mergeRuleId: Long,
        val mergeCode: String
) : ApiParam() {

    /**
     * Both values are fixed at construction, so reuse the object only while the same user is
     * logged in.
     */
    val optId: Long = LocalDataManager.getUserId()
    val optName = LocalDataManager.getUserName()

    var reqSource: Int = 0
        private set
}
