/*
 * Request carrying a store id typed as a String rather than a Long.
 */
package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData

data class SignNumberReq(
        var erpStoreId: String
) : BaseRequestData()
