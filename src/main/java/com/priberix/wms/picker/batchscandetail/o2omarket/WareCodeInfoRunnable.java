/*
 * Finishes the weighing-goods path of the scan dialog on the UI thread by adjusting the parsed PLU
 * result with the looked-up code and then confirming the scan.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

class WareCodeInfoRunnable implements Runnable {
    final WareCodeInfoCallback callback;
    final String code;

    WareCodeInfoRunnable(WareCodeInfoCallback callback, String code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        WareCodeInfoCallback c = callback;
        // Only a non-null six-character code replaces matnr, item number and recovery code. Any
        // other answer leaves the parsed values as they are, and the scan is still confirmed.
        if (code != null && code.length() == 6) {
            c.result.setMatnr(code);
            c.result.setItemNum(code);
            c.result.setRecoveryCode(code);
        }
        // Pre-sale flag, scan mode and group list are read from the activity now, while input
        // string and ware come from the dialog bean.
        c.handler.activity.presenter.scanConfirm(c.result, c.handler.activity.isPreSale,
                c.handler.activity.scanMode, c.bean.inputStr, c.bean.sWare, c.handler.activity.groupWares);
    }
}
