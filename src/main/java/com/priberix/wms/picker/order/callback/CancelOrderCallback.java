/*
 * Receives the outcome of cancelling an order: plain success with a response, success with an
 * abnormal state, or failure.
 */
package com.priberix.wms.picker.order.callback;

import com.priberix.wms.picker.model.BaseDto;

public interface CancelOrderCallback {
    public void cancelOrderSuccess(BaseDto baseDto);

    public void resultFailed(String msg, int code);

    void cancelOrderSucessWithAbnormal();
}
