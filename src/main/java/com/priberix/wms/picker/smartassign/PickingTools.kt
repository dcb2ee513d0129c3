/*
 * Response body holding the tool list for PickingToolDialog; the list may be null.
 */
package com.priberix.wms.picker.smartassign

import com.ixlevia.picker.common.model.BaseModel

class PickingTools : BaseModel() {

    var toolDtoList: List<PickingTool>? = null
}
