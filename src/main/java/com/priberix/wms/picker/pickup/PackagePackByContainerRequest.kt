/*
 * Packs a package by container code and merge rule, adding the operator identity from
 * LocalDataManager and a constant container type.
 */
package com.priberix.wms.picker.pickup

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam

/**
 * 描述：按箱打包
 */
class PackagePackByContainerRequest(
        val packageId: String,
        val containerCode: String,
        val mergeRuleId: Long,
        val mergeCode: String
) : ApiParam() {

    val optId: Long = LocalDataManager.getUserId()
    val optName = LocalDataManager.getUserName()

    /**
     * Always 1 and not a constructor argument.
     */
    val containerType: Int = 1

    /**
     * Callers can read it, but only this class can change it from 0.
     */
    var reqSource: Int = 0
        private set
}
