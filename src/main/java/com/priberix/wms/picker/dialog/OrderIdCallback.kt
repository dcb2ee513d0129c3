/*
 * Single-method callback, callable as a function, that receives an order id.
 */
package com.priberix.wms.picker.dialog

fun interface OrderIdCallback {
    operator fun invoke(orderId: Long)
}
