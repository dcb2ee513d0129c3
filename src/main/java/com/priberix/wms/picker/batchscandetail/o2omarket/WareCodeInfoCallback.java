/*
 * Keeps the parsed PLU result and the dialog bean until the weighing-code lookup answers, then
 * posts the answer to the UI thread for WareCodeInfoRunnable.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.model.SSdialogResultBean;
import com.priberix.wms.picker.weighing.ResultCallback;

class WareCodeInfoCallback implements ResultCallback {
    final SSDialogResultHandler handler;
    final PLUParseResult result;
    final SSdialogResultBean bean;

    WareCodeInfoCallback(SSDialogResultHandler handler, PLUParseResult result, SSdialogResultBean bean) {
        this.handler = handler;
        this.result = result;
        this.bean = bean;
    }

    @Override
    public void onSuccess(String code) {
        handler.activity.runOnUiThread(new WareCodeInfoRunnable(this, code));
    }
}
