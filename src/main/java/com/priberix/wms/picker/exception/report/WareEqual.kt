/*
 * Compares two wares by matnr, wareName and itemNum, ignoring id.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.model.Ware

fun isWareEqual(old: Ware?, new: Ware?): Boolean {
    // A null on either side gives false, so two nulls count as unequal.
    old ?: return false
    new ?: return false
    return new.matnr == old.matnr && new.wareName == old.wareName && new.itemNum == old.itemNum
}
