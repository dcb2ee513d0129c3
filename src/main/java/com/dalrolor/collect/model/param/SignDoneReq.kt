/*
 * Request carrying one non-null store id that the caller supplies.
 */
package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData

data class SignDoneReq(
        var erpStoreId: Long
) : BaseRequestData()
