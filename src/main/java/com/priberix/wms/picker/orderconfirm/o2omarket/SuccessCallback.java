package com.priberix.wms.picker.orderconfirm.o2omarket;

import com.priberix.wms.picker.weighing.ResultCallback;

class SuccessCallback implements ResultCallback {
    final ScanOrderWareDetailActivity activity;
    final String code;

    SuccessCallback(final ScanOrderWareDetailActivity activity, final String code) {

        this.activity = activity;
        this.code = code;

    }

    @Override
    public void onSuccess(final String str) {
        // Posting through runOnUiThread keeps the handling on the UI thread, whichever thread
        // delivers the result.
        activity.runOnUiThread(new SuccessUiRunnable(this, str));
    }

}
