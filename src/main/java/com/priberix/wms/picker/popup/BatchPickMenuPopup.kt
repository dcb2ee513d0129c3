/*
 * Drop-down action menu for one Ware: the labels come from a string array, show records the Ware
 * and anchors the popup, and a row click dismisses the menu before passing that Ware to
 * WareActionListener.
 */
package com.priberix.wms.picker.popup

import android.content.Context
import android.view.View

import androidx.appcompat.widget.ListPopupWindow

import com.priberix.wms.picker.model.Ware
import com.priberix.wms.picker.util.SystemUtils
import com.rta.wms.picker.R

class BatchPickMenuPopup(context: Context, listener: WareActionListener) {

    /**
     * Set only by show, so a click that arrived before any show call would read it uninitialized.
     */
    private lateinit var mWare:Ware
    private val listPopup = ListPopupWindow(context,null,0,R.style.BatchPickMenuStyle)

    init {
        val adapter = BatchPickMenuAdapter(context)
        val pickMenu: Array<String> = context.resources.getStringArray(R.array.batchPick)
        adapter.refresh(pickMenu.toMutableList())
        listPopup.setAdapter(adapter)

        listPopup.width = SystemUtils.dp2px(context,100)

        // Only positions 0 and 1 act, so their order must match the batchPick array; any other row
        // does nothing.
        listPopup.setOnItemClickListener { parent, view, position, id ->
            when (position) {
                0 -> { // 暂停拣货
                    listPopup.dismiss()
                    listener.onPauseOrder(mWare)
                }
                1 -> { // 上报异常
                    listPopup.dismiss()
                    listener.onReportException(mWare)
                }
            }
        }
    }

    fun show(anchorView: View,ware:Ware) {
        this.mWare = ware
        listPopup.setAnchorView(anchorView)
        listPopup.show()
    }

}
