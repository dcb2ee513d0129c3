/*
 * Carries the store, vendor and operator identity for API requests; each field defaults to the
 * value read from local storage or the user session when the instance is built.
 */
package com.priberix.wms.picker.ktx

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam
import com.ixlevia.picker.common.session.UserSession

data class FulfillmentContext(
    /**
     * 门店id
     */
    var erpStoreId: Long = LocalDataManager.getStoreId(),
    /**
     * 业主id
     */
    var vendorId: Int = UserSession.getVenderId(),
    /**
     * 操作人id
     */
    var opUserId: Long = LocalDataManager.getUserId(),
    /**
     * 操作人姓名
     */
    var opUserName: String = LocalDataManager.getUserName()
) : ApiParam()
