/*
 * Lets a view supply its activity and receive order cancellations.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.base.BaseActivity

interface CancelOrderView {

    val baseActivity: BaseActivity

    fun onCancelOrder(orderId: Long, sendSMS: Int)
}
