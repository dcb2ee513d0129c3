/*
 * Request parameters that pair a user id with the shared store, vendor and operator context.
 */
package com.priberix.wms.picker.ktx

import com.priberix.wms.picker.network.params.ApiParam

data class SmartAssignStatusParams(
    /**
     * 用户id
     */
    var userId: Long,
    /**
     * 基础参数
     */
    var context: FulfillmentContext
) : ApiParam()
