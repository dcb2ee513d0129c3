/*
 * Receives the fetched cancel-order reasons on success, or a failure message with its code.
 */
package com.priberix.wms.picker.order.callback;

import com.priberix.wms.picker.model.CancelOrderReasonBean2;

public interface CancelReasonCallback {
    public void getReasonSuccess(CancelOrderReasonBean2 cancelOrderReasonBean);

    public void resultFailed(String msg, int code);
}
