/*
 * Search request pairing a key with the first session store's id.
 */
package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData
import com.ixlevia.picker.common.session.UserSession

data class SignSearchReq(
        var searchKey: String
) : BaseRequestData() {
    /**
     * Null without a user or stores; read once at construction.
     */
    var erpStoreId: Long? = UserSession.getUserInfo()?.stores?.firstOrNull()?.erpStoreId
}
