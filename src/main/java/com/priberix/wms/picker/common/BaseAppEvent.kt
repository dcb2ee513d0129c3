/*
 * Wraps an event's content map with vendor, store and operator fields that are read once at
 * construction, plus a fixed app version string.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam
import com.ixlevia.picker.common.session.UserSession

class BaseAppEvent(val content: Map<String, Any?>) : ApiParam() {


    val vendorId: Long = UserSession.getVenderId().toLong()

    val erpStoreId: Long = LocalDataManager.getStoreId()

    val erpStoreName: String? = LocalDataManager.getStoreName()

    val opUserName: String? = LocalDataManager.getUserName()

    val appVersion: String? = "3.2.5"
}
