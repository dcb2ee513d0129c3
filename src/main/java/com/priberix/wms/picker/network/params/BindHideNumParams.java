/*
 * Request body with an order id and an operator id, both supplied by the caller rather than read
 * from LocalDataManager.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseAppProxyParam;

public class BindHideNumParams extends BaseAppProxyParam {
    public long orderId;
    public long opUserId;

    public BindHideNumParams(long orderId, long opUserId) {
        this.orderId = orderId;
        this.opUserId = opUserId;
    }
}
