/*
 * Callbacks a snatch-order row uses to report a tap on the whole row or on its snatch button.
 */
package com.priberix.wms.picker.adapter

import android.view.View
import com.priberix.wms.picker.model.SnatcheResultBean2

interface OrderActionListener {
    fun onItemClick(item: SnatcheResultBean2)
    fun onSnatchClick(view: View, item: SnatcheResultBean2)
}
