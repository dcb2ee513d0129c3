/*
 * Keeps a scan's barcode, mode and id until the weighing-code lookup answers, then moves the
 * answer onto the UI thread for ScanCodeRunnable.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.weighing.ResultCallback;

class ScanCodeCallback implements ResultCallback {
    final BatchScanDetailActivity activity;
    final String barcode;
    final int scanMode;
    final long id;

    ScanCodeCallback(BatchScanDetailActivity activity, String barcode, int scanMode, long id) {
        this.activity = activity;
        this.barcode = barcode;
        this.scanMode = scanMode;
        this.id = id;
    }

    @Override
    public void onSuccess(String result) {
        // Posting to the UI thread makes sure the runnable, which reads and changes activity
        // state, does not run on the callback's thread.
        activity.runOnUiThread(new ScanCodeRunnable(this, result));
    }
}
