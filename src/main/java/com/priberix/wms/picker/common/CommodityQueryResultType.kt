/*
 * Captures the CommodityQueryResult type that commodityQuery passes to HttpApi.request.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.model.CommodityQueryResult

class CommodityQueryResultType : ApiTypeToken<CommodityQueryResult>()
