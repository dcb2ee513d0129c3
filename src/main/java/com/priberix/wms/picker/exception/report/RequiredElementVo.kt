/*
 * Model of one required element, with the same four fields as RequiredElementEnum.
 */
package com.priberix.wms.picker.exception.report

import com.ixlevia.picker.common.model.BaseModel

class RequiredElementVo : BaseModel() {
    var eleKey: Int = 0
    lateinit var eleName: String
    lateinit var eleText: String
    lateinit var eleType: String
}
