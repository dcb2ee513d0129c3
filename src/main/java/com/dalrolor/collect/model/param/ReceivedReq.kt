/*
 * Request pairing an order number and a nullable list of package ids with the first session
 * store's id.
 */
package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData
import com.ixlevia.picker.common.session.UserSession

/**
 * orderNO is also handed to BaseRequestData's constructor.
 */
data class ReceivedReq(
        var orderNO: String,
        var packageId: List<String>?
) : BaseRequestData(orderNO) {
        var erpStoreId: Long? = UserSession.getUserInfo()?.stores?.firstOrNull()?.erpStoreId
}
