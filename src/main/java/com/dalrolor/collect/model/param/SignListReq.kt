package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData
import com.ixlevia.picker.common.session.UserSession

data class SignListReq(
        var currentPage: Int,
        var pageSize: Int
) : BaseRequestData() {
    /**
     * First session store's id, read once at construction: null without a user, without stores, or if
     * the list is empty.
     */
    var erpStoreId: Long? = UserSession.getUserInfo()?.stores?.firstOrNull()?.erpStoreId
}
