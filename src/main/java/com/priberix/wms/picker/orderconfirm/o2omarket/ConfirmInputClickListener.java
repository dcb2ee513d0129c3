/*
 * Sends the text typed into the pick-detail dialog's scan box, together with the dialog's ware, to
 * the activity's weighing-code scan.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import android.view.View;

import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;

class ConfirmInputClickListener implements View.OnClickListener {
    final ShowScanDetailTask task;

    ConfirmInputClickListener(ShowScanDetailTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Source 2 is set before the scan runs, and ShowScanDetailTask stores this value on the
        // WareCode it saves.
        task.activity.scanSource = 2;
        String str = task.activity.sanInputEdit.getText().toString();
        // Empty text skips the transform and is passed on unchanged.
        if (!StringUtil.isEmpty(str)) {
            str = OrderScanUtil.transNotrimCode(str);
        }
        task.activity.scanWeighingCode(str, task.ware);
    }
}
