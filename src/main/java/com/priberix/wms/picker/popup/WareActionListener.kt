/*
 * Receives the two row actions of BatchPickMenuPopup, each with its Ware.
 */
package com.priberix.wms.picker.popup

import com.priberix.wms.picker.model.Ware

interface WareActionListener {
    fun onReportException(ware:Ware)

    fun onPauseOrder(ware:Ware)
}
