/*
 * Checks a looked-up code against the box ware and the restore ware the activity currently holds,
 * then asks the presenter to add the code. A mismatch shows a short toast and stops before the
 * presenter is called.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.text.TextUtils;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

import org.greenrobot.eventbus.EventBus;

class ScanCodeRunnable implements Runnable {
    final ScanCodeCallback callback;
    final String code;

    ScanCodeRunnable(ScanCodeCallback callback, String code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        ScanCodeCallback c = callback;
        // The box check runs only when box-code scanning is enabled and the barcode is non-empty
        // and not 7 characters long; a 7-character barcode skips it entirely.
        if (ConfigUtil.isScanBoxCode() && !TextUtils.isEmpty(c.barcode) && c.barcode.length() != 7) {
            BatchScanDetailActivity scanDetailActivity = c.activity;
            if (scanDetailActivity.boxWare != null && !scanDetailActivity.boxWare.getMatnr().equals(code)) {
                // The flag is cleared before the event is posted, so the event goes out once until
                // something sets the flag again.
                if (DPApplication.debugFlag) {
                    DPApplication.debugFlag = false;
                    EventBus.getDefault().post(new BaseEvent(17));
                }
                ToastUtils.showShort(c.activity.getString(R.string.restore_picked_quantity));
                return;
            }
        }

        // The restore-ware check applies whatever the configuration, and only when a restore ware
        // is set.
        if (c.activity.restoreWare != null && !c.activity.restoreWare.getMatnr().equals(code)) {
            ToastUtils.showShort(c.activity.getString(R.string.ware_not_picked));
            return;
        }
        // Both the originally scanned barcode and the looked-up code are passed, together with the
        // activity's current pre-sale flag and group list.
        c.activity.presenter.performAddCode(c.activity, c.activity.isPreSale, c.barcode,
                c.scanMode, c.activity.groupWares, code, c.id);
    }
}
