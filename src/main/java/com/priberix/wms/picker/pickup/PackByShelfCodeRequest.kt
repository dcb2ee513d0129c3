/*
 * Request that needs only a pack code; the operator id and name are copied from LocalDataManager
 * when it is created.
 */
package com.priberix.wms.picker.pickup

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam

class PackByShelfCodeRequest(val packCode: String) : ApiParam() {

    val optId: Long = LocalDataManager.getUserId()
    val optName = LocalDataManager.getUserName()

    /**
     * The private setter keeps this at 0 for callers.
     */
    var reqSource: Int = 0
        private set
}
