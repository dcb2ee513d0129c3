/*
 * Receives a result string from the weighing code and posts it to the UI thread. There,
 * ScanCodeUiRunnable passes the original code and the result to processScanCode.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import com.priberix.wms.picker.weighing.ResultCallback;

class ScanCodeCallback implements ResultCallback {

    final ScanOrderWareDetailActivity activity;
    final String code;

    ScanCodeCallback(final ScanOrderWareDetailActivity activity, final String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccess(final String str) {
        activity.runOnUiThread(new ScanCodeUiRunnable(this, str));
    }

}
