/*
 * Listener notified with the new PickedTimeBean1 whenever a time changes.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.model.PickedTimeBean1

/**
 * Description: 时间变化的listener
 */
interface TimeChangeListener {
    fun onTimeChanged(item: PickedTimeBean1)
}
