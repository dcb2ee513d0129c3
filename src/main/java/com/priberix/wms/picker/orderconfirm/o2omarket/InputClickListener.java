/*
 * When system parameters do not allow hand input for this order type, a tap on the dialog's scan
 * box hides the soft keyboard again.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import android.view.View;

import com.priberix.wms.picker.manager.SystemParamManager;
import com.priberix.wms.picker.util.SystemUtils;

class InputClickListener implements View.OnClickListener {
    final ShowScanDetailTask task;

    InputClickListener(ShowScanDetailTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (!SystemParamManager.getManager().isCanHandInput(task.activity.isFrontOrder)) {
            SystemUtils.hideInputMethod(task.activity.context, task.activity.sanInputEdit);
        }
    }
}
