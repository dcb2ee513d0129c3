/*
 * Shared fields for exception report requests; the vendor, store and user ids are read once, when
 * each param object is built.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam
import com.ixlevia.picker.common.session.UserSession

open class BaseExceptionParam : ApiParam() {
    val reportPlatform = 2
    var vendorId: Long? = UserSession.getVenderId().toLong()
    var storeId: Long? = LocalDataManager.getStoreId()
    val userId = LocalDataManager.getUserId()
}
