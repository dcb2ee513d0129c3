package com.priberix.wms.picker.orderconfirm.o2omarket;

class SuccessUiRunnable implements Runnable {

    final SuccessCallback callback;
    final String code;

    SuccessUiRunnable(final SuccessCallback callback, final String str) {
        this.callback = callback;
        this.code = str;
    }

    @Override
    public void run() {
        // Passes on both the code held when the request was made and the result string.
        callback.activity.handleCodeScan(callback.code, code);
    }
}
