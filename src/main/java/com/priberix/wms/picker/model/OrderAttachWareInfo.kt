/*
 * Single-field mutable data holder; the no-argument constructor leaves the field empty.
 */
package com.priberix.wms.picker.model

data class OrderAttachWareInfo(
    var orderMarkType: String = "" //订单的标记类型
)
