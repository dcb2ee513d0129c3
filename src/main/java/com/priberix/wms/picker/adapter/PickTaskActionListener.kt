/*
 * Callbacks that a pick task row sends for row taps, print checkbox toggles, alter and repeat
 * print.
 */
package com.priberix.wms.picker.adapter

import com.priberix.wms.picker.model.PickTask

interface PickTaskActionListener {
    fun onItemClick(item: PickTask)

    fun onItemCheckClick(
            item: PickTask,
            isChecked: Boolean
    )

    fun onAlterClick(item: PickTask)

    fun onRepeatPrintClick(item: PickTask)
}
