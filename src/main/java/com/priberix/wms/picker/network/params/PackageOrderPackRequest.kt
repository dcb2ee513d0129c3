package com.priberix.wms.picker.network.params

import com.priberix.wms.picker.api.BaseUserParam

/**
 * 箱码动销:箱码上架大订单请求参数类
 */
data class PackageOrderPackRequest(
    var taskId: Long,
    var packageId: String,
    var mergeCode: String,
    var optId: Long,
    var optName: String,
    var reqSource: Int = 0

) : BaseUserParam()
