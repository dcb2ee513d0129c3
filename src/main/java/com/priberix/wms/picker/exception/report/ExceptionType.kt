/*
 * Exception type shown in the choose lists. Its typeId keys the cause cache, and its typeCode and
 * typeTag are copied into request bodies.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.common.NamedItem2
import com.ixlevia.picker.common.model.BaseModel

class ExceptionType : BaseModel(), NamedItem2 {

    var typeId: Long = 0
    var typeName: String? = null
    var typeCode: String? = null
    /**
     * 标签，0默认，1扫码提报
     */
    var typeTag = 0

    override val name: String?
        get() = typeName

    /**
     * Any tag other than 1, including the default 0, gives false.
     */
    val isWareCodeType get() = typeTag == 1 // wareCode
}
