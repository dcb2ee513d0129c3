/*
 * Asks the user to confirm before a ware code is deleted from the code list. The delete itself
 * runs in DeleteConfirmCallback, and only after the dialog's right button is pressed. The fields
 * are package-visible so that callback can reach the activity and the ware.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.adapter.WareCodeCursorAdapter;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.DialogUtil;
import com.rta.wms.picker.R;

class DeleteCodeHandler implements WareCodeCursorAdapter.WareCodeDeleteListener {
    final BatchScanDetailActivity activity;
    final Ware ware;

    DeleteCodeHandler(BatchScanDetailActivity activity, Ware ware) {
        this.activity = activity;
        this.ware = ware;
    }

    @Override
    public void deleteCode(long wareCodeId, long wareId, long sortId, long takeTaskId) {
        DialogUtil.showCommonNoticeDialog(activity, R.string.qp_delete_ware_code, R.string.qp_delete_ware_code_confirm, R.string.dialog_negative,
                R.string.dialog_positive, new DeleteConfirmCallback(this, wareCodeId));
    }
}
