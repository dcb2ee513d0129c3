/*
 * Wraps a list of cancellation reasons under the single field reason. A payload shaped as an
 * object with that key can bind here.
 */
package com.priberix.wms.picker.model;

import java.util.List;

public class CancelOrderReasonBean2 {

    public static final String TAG = "CancelOrderReasonBean";

    private List<CancelOrderReasonBean> reason;

    public List<CancelOrderReasonBean> getReason() {
        return reason;
    }

    public void setReason(List<CancelOrderReasonBean> reason) {
        this.reason = reason;
    }
}
