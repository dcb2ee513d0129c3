/*
 * Called for a commodity query: accept judges each result, and onNoResult reports that none came
 * back.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.model.CommodityQueryResult
import com.priberix.wms.picker.network.params.CommodityQueryParams

interface CommodityQueryCallback {
    fun accept(queryParams: CommodityQueryParams, result: CommodityQueryResult): Boolean
    fun onNoResult()
}
