/*
 * Ware data looked up by matnr that can be turned into a Ware.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.model.Ware
import com.ixlevia.picker.common.model.BaseModel

class WareByMatnr : BaseModel() {
    var wareId = 0L
    lateinit var matnr: String
    lateinit var title: String
    lateinit var itemNum: String
    var vendorId = 0L

    /**
     * Copies itemNum, wareId, matnr and title (as wareName) into a new Ware; vendorId is not
     * carried over.
     */
    fun toWare(): Ware {
        val ware = Ware()
        ware.itemNum = itemNum
        ware.id = wareId
        ware.matnr = matnr
        ware.wareName = title
        return ware
    }
}
