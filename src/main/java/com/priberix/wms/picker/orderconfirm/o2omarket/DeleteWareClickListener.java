/*
 * Opens a confirm dialog when the delete control on a scanned-code row is tapped. It carries the
 * ids that DeleteWareDialogCallback needs once the user answers.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import android.view.View;

import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;

class DeleteWareClickListener implements View.OnClickListener {
    /**
     * The adapter gives access to the owning activity, which shows the dialog and is refreshed
     * after a delete.
     */
    final ScanOrderWareDetailActivity.WareCodeAdapter adapter;
    /**
     * codeId is the stored code row removed on confirm; taskId, skuId and wareId locate the ware
     * whose pick end time may be cleared.
     */
    final long codeId;
    final long taskId;
    final long skuId;
    final long wareId;

    DeleteWareClickListener(ScanOrderWareDetailActivity.WareCodeAdapter adapter, final long codeId, final long taskId, final long skuId, final long wareId) {
        this.adapter = adapter;
        this.codeId = codeId;
        this.taskId = taskId;
        this.skuId = skuId;
        this.wareId = wareId;
    }
    @Override
    public void onClick(View v) {
        CommonDialog commonDialog =
                CommonDialog.newDefaultInstance(R.string.qp_delete_ware_code, R.string.qp_delete_ware_code_confirm, R.string.dialog_negative, R.string.dialog_positive);
        commonDialog.showDialog(adapter.activity);
        // The right button deletes and the left one only dismisses; see DeleteWareDialogCallback.
        commonDialog.setOnClickCallBack(new DeleteWareDialogCallback(this, commonDialog));
    }
}
