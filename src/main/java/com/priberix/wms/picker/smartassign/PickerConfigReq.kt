/*
 * Carries the pre-order flag, chosen tool id and the locally stored user id.
 */
package com.priberix.wms.picker.smartassign

import com.priberix.wms.picker.base.LocalDataManager
import com.ixlevia.picker.common.model.BaseModel

class PickerConfigReq(
    val preOrderFlag: Int,
    val toolId: Long
) : BaseModel() {

    val userId = LocalDataManager.getUserId()
}
