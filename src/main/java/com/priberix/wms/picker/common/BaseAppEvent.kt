package com.priberix.wms.picker.common

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam
import com.ixlevia.picker.common.session.UserSession

/**
 * Vendor, store and user fields are read when this object is built; content is kept as given.
 */
class BaseAppEvent(val content: Map<String, Any?>) : ApiParam() {


    val vendorId: Long = UserSession.venderId

    val erpStoreId: Long = LocalDataManager.storeId

    val erpStoreName: String? = LocalDataManager.storeName

    val opUserName: String? = LocalDataManager.userName

    val appVersion: String? = "3.2.5"
}
