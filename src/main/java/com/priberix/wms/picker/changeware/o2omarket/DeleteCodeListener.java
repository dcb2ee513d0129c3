/*
 * Adapter delete callback that asks for confirmation before a ware code is removed; the deletion
 * itself runs in DeleteConfirmListener, which reads this listener's fragment and result.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import com.priberix.wms.picker.adapter.WareCodeRecycleAdapter;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.DialogUtil;
import com.rta.wms.picker.R;

class DeleteCodeListener implements WareCodeRecycleAdapter.RecycleDeleteListener {
    final SourceWareFragment fragment;
    final O2OResult result;

    DeleteCodeListener(SourceWareFragment fragment, O2OResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    /**
     * The three timing arguments are ignored; only the code and its adapter position are passed on
     * to the confirmation listener.
     */
    @Override
    public void deleteCode(WareCode code, int position, long lastScanTime, long scanInterval, long systemTimeWhenScan) {
        DialogUtil.showCommonNoticeDialog(fragment.activity, R.string.qp_delete_ware_code, R.string.qp_delete_ware_code_confirm,
                R.string.dialog_negative, R.string.dialog_positive, new DeleteConfirmListener(this, code, position));
    }
}
