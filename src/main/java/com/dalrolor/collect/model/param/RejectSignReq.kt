/*
 * Request carrying a store id plus a reason id and its text.
 */
package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData

data class RejectSignReq(
        var erpStoreId: Long,
        var reasonId: Int,
        var reason: String
) : BaseRequestData()
