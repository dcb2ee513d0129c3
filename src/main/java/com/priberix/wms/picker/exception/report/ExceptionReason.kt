/*
 * One exception cause returned by the cause request; causeId defaults to 0 when absent.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.common.NamedItem2
import com.ixlevia.picker.common.model.BaseModel

class ExceptionReason: BaseModel(), NamedItem2 {
    var causeId: Long = 0
    var causeCode: String? = null
    var causeName: String? = null

    /**
     * Exposes causeName through NamedItem2, so the choose list can show the cause name.
     */
    override val name: String?
        get() = causeName
}
