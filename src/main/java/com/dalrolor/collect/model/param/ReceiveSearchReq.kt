/*
 * Search request holding a key, a received flag that starts false, and the first session store's
 * id.
 */
package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData
import com.ixlevia.picker.common.session.UserSession

data class ReceiveSearchReq(var searchKey: String = "") : BaseRequestData() {
    var packageReceived: Boolean = false
    /**
     * Null without a user or stores; it sits in the body, so equals and copy leave it out.
     */
    var erpStoreId: Long? = UserSession.getUserInfo()?.stores?.firstOrNull()?.erpStoreId
}
