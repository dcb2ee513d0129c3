/*
 * Query by package id; the store id is taken from LocalDataManager when the query object is
 * created.
 */
package com.priberix.wms.picker.pickup

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam

class PackageInfoQuery(
        val packageId: String
) : ApiParam() {
    /**
     * Snapshot of the current store at construction time.
     */
    val erpStoreId: Long = LocalDataManager.getStoreId()
}
