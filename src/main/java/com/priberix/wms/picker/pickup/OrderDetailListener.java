/*
 * Single-method callback interface that hands an implementer a long order id.
 */
package com.priberix.wms.picker.pickup;

public interface OrderDetailListener {

    void orderDetail(long orderId);

}
