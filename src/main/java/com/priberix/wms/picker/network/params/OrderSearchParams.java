/*
 * Holds an order id and operator id for an order search.
 */
package com.priberix.wms.picker.network.params;

public class OrderSearchParams extends ApiParam {
    public long orderId;

    public long opUserId;

    public OrderSearchParams(long orderId, long opUserId) {
        this.orderId = orderId;
        this.opUserId = opUserId;
    }
}
