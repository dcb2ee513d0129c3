/*
 * Confirms a weighing-code scan on the UI thread after the code lookup succeeds, passing the
 * stored parse result and the dialog's input and ware to the presenter.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;

class ConfirmScanRunnable implements Runnable {

    final String code;
    final WeighingCodeCallback callback;

    ConfirmScanRunnable(WeighingCodeCallback callback, String code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        PLUParseResult pluParseResult = this.callback.scanResult.getResult();
        // Only a returned code of exactly six characters overwrites the material number, recovery
        // code and item number; any other length, or a null parse result, is confirmed without
        // changes.
        if (pluParseResult != null && this.code.length() == 6) {
            pluParseResult.setMatnr(this.code);
            pluParseResult.setRecoveryCode(this.code);
            pluParseResult.setItemNum(this.code);
        }
        this.callback.listener.fragment.presenter.ssDialogScanConfirm(
                pluParseResult,
                this.callback.listener.fragment.activity.frontOrderFlag,
                this.callback.listener.fragment.activity.scanChannel,
                this.callback.bean.inputStr,
                this.callback.bean.sWare,
                callback.listener.fragment.wares);
    }
}
