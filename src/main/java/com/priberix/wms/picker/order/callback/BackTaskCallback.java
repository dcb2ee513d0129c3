/*
 * Receives the outcome of sending a pick task back: the task on success, or a message and code on
 * failure.
 */
package com.priberix.wms.picker.order.callback;

import com.priberix.wms.picker.model.PickTask;

public interface BackTaskCallback {
    public void backTaskSuccess(PickTask pickTask);

    public void resultFailed(String msg, int code);
}
