/*
 * Request pairing a barcode with the session's vender id.
 */
package com.dalrolor.collect.model.param

import com.dalrolor.collect.model.BaseRequestData
import com.ixlevia.picker.common.session.UserSession

data class BarCodeInfoReq(
        var barCode: String
) : BaseRequestData() {
        /**
         * Read once at construction; declared in the body, so equals, toString and copy ignore it.
         */
        var venderId = UserSession.getVenderId()
}
