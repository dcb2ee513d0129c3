package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData
import com.ixlevia.picker.common.session.UserSession

data class ReceiveListReq(
        var currentPage: Int,
        var pageSize: Int
) : BaseRequestData() {
    /**
     * First session store's id, read at construction: null without stores, throws if the list is
     * empty.
     */
    var erpStoreId: Long? = UserSession.getUserInfo().stores?.get(0)?.erpStoreId
}
