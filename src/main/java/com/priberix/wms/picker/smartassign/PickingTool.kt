/*
 * A tool's id and display name, compared by id alone, so adapter lookups such as indexOf match any
 * copy with an equal id.
 */
package com.priberix.wms.picker.smartassign

import com.ixlevia.picker.common.model.BaseModel

class PickingTool : BaseModel() {

    var id: Long? = null
    var name: String? = null

    override fun equals(other: Any?): Boolean {
        if (other is PickingTool) {
            return other.id == this.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id?.toInt() ?: 0
    }

}
