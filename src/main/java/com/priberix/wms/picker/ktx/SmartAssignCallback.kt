/*
 * Receives either the fetched smart assignment status or a failure message.
 */
package com.priberix.wms.picker.ktx

import com.priberix.wms.picker.model.SmartAssignStatus

interface SmartAssignCallback {

    /**
     * 获取智能分配状态成功
     */
    fun smartAssignResult(smartAssignStatus: SmartAssignStatus)

    /**
     * 获取智能分配状态失败
     */
    fun getStatusFailed(msg: String)
}
