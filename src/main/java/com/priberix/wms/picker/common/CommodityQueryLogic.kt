/*
 * Tries each query params in order against the order ware search service while a progress dialog
 * is up. It stops at the first result the callback accepts. When none accepts, or the list is
 * empty, onNoResult is called. An API failure shows its message as a toast and ends the search
 * without onNoResult.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.model.CommodityQueryResult
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.CommodityQueryParams
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch

fun commodityQuery(baseActivity: BaseActivity, list: List<CommodityQueryParams>, listener: CommodityQueryCallback) {
    baseActivity.launch {
        baseActivity.showNewDialog(false)
        try {
            for (params in list) {
                val wrap = AppProxyParamWrapper.wrap(params, "request")
                val type = CommodityQueryResultType().type

                val proxyRequest = ProxyRequest("priberix-fulfillment-produce-ProduceManagerService-searchOrderWareList", wrap)
                val result = HttpApi.request(proxyRequest, type) as CommodityQueryResult
                // Returning true ends the whole search at once; the finally block still dismisses
                // the dialog.
                val consume = listener.accept(params, result)
                if (consume) {
                    return@launch
                }
            }
            listener.onNoResult()
        } catch (apiFail: ApiFailException) {
            showToastShort(apiFail.mBaseResult.message)
        } finally {
            baseActivity.dismissDialog()
        }
    }
}
