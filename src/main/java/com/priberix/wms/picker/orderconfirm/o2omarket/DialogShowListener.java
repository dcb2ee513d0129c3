/*
 * Fills in the pick-detail dialog once it is shown. It sets the bottom-right title to the
 * formatted code count and binds the activity's code adapter to the dialog's list.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import android.widget.ListView;

import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;

class DialogShowListener implements CommonDialog.ShowCallback {

    final ShowScanDetailTask task;
    /**
     * The count was taken when the dialog was built, after the current scan was saved, and it is
     * not refreshed here.
     */
    final int codeCount;
    final ListView codeListView;

    DialogShowListener(final ShowScanDetailTask task,final int codeCount,final  ListView codeListView) {
        this.task = task;
        this.codeCount = codeCount;
        this.codeListView = codeListView;
    }

    @Override
    public void onShow() {
        String confirmCode = StringUtil.getFormatedString(task.activity.context, R.string.qp_confirm_san, String.valueOf(codeCount));
        task.activity.sanDialog.setBottomRightTitle(confirmCode);
        codeListView.setAdapter(task.activity.wareCodeAdapter);
    }
}
