/*
 * Request naming one store by a nullable erpStoreId that the caller supplies, not the session.
 */
package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData

data class ReceiveDetailsReq(
        var erpStoreId: Long?
) : BaseRequestData()
