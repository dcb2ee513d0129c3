/*
 * Packs by container. The caller supplies the task, package, container and merge values, and the
 * operator fields are filled in when the object is built.
 */
package com.priberix.wms.picker.pickup

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam

/**
 * 描述：箱打包
 */
class PackAllByContainerRequest(
        val taskId: Long?,
        val packageId: String,
        val containerCode: String,
        val mergeRuleId: Long,
        val mergeCode: String
) : ApiParam() {

    /**
     * Read from LocalDataManager once, at construction, so the request keeps the user who was
     * current when it was created.
     */
    val optId: Long = LocalDataManager.getUserId()
    val optName = LocalDataManager.getUserName()
    /**
     * Fixed at 1 for every instance; callers cannot choose it.
     */
    val containerType: Int = 1

    /**
     * Only this class can assign it, so callers always see the default 0.
     */
    var reqSource: Int = 0
        private set
}
