/*
 * Response holding a config id and its required elements; configId defaults to 0.
 */
package com.priberix.wms.picker.exception.report

import com.ixlevia.picker.common.model.BaseModel

class ExceptionRequiredElement: BaseModel() {
    var configId: Long = 0
    var requiredElements: List<RequiredElementVo>? = null
}
