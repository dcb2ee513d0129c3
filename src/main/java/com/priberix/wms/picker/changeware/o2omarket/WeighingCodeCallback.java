/*
 * Success callback for a weighing-code lookup. It keeps the verified scan result, the dialog bean
 * and the originating listener, and on success hands the returned tag to a ConfirmScanRunnable
 * through runOnUiThread, so the confirmation runs on the UI thread whichever thread reports
 * success.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.model.SSdialogResultBean;
import com.priberix.wms.picker.weighing.ResultCallback;

class WeighingCodeCallback implements ResultCallback {

    final ScanResultHolder scanResult;
    final SSdialogResultBean bean;
    final SsDialogResultListener listener;

    WeighingCodeCallback(SsDialogResultListener listener, ScanResultHolder scanResult, SSdialogResultBean bean) {
        this.listener = listener;
        this.scanResult = scanResult;
        this.bean = bean;
    }

    @Override
    public void onSuccess(String tag) {
        this.listener.fragment.activity.runOnUiThread(new ConfirmScanRunnable(this, tag));
    }

}
