package com.priberix.wms.picker.dmscheck;

import com.priberix.wms.picker.network.params.ApiParam;

/**
 * Request body of the delivery-review lookups keyed by one order (or courier) id: delivery info,
 * review order detail and the courier's delivering order list.
 */
public class DmsGetOrderDetailParams extends ApiParam {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
