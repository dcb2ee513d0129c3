/*
 * Receives the outcomes of changing an order: the new task with its wares, an exception-order
 * change with its ids, a change-and-upload success, or failures.
 */
package com.priberix.wms.picker.order.callback;

import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;

import java.util.List;

public interface ChangeOrderCallback {
    public void changeOrderSuccess(PickTask pickTask, List<Ware> wares);

    public void resultFailed(String msg, int code);

    public void changeExceptionOrderSuccess(long eoId, long oldOrderId);

    public void changeAndUploadSuccess();

    /**
     * A separate failure path for change-and-upload that carries only the old order id.
     */
    public void changeAndUploadError2005(String oldOrderId);
}
