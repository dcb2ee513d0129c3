/*
 * Runs on the UI thread for ScanCodeCallback and calls processScanCode with the stored code, the
 * activity's current ware and the returned string.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

class ScanCodeUiRunnable implements Runnable {

    final ScanCodeCallback callback;
    final String scanned;

    ScanCodeUiRunnable(final ScanCodeCallback callback, final String str) {
        this.callback = callback;
        this.scanned = str;
    }

    @Override
    public void run() {
        ScanCodeCallback scanCodeCallback = callback;
        // sanWare is read when this runs, not when the callback was created, so it is whatever
        // ware the open dialog last set.
        callback.activity.processScanCode(scanCodeCallback.code, callback.activity.sanWare, scanned);
    }
}
