/*
 * Callback for the tool submitted from PickingToolDialog, which may be null.
 */
package com.priberix.wms.picker.smartassign

interface PickingToolListener {

    fun onItemSelected(pickingTool: PickingTool?)
}
