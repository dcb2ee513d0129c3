/*
 * Carries out or drops the delete asked for by DeleteWareClickListener. On confirm it removes the
 * stored code row, updates the dialog's count title and re-sorts the ware list. When the adapter
 * count shows this was the last code, it also clears the ware's pick end time and saves the ware.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.task.TaskHelper;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;

class DeleteWareDialogCallback implements CommonDialog.ClickCallback {

    final DeleteWareClickListener listener;
    final CommonDialog dialog;

    DeleteWareDialogCallback(final DeleteWareClickListener listener,final  CommonDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClickLeft() {
        dialog.dismiss();
    }

    @Override
    public void onClickRight() {
        dialog.dismiss();
        DaoProvider.getWareCodeDao().deleteById(listener.codeId);
        // The code treats the adapter count as not yet reflecting the delete, so one is
        // subtracted: 3 codes before the delete shows 2.
        String confirmCode =
                StringUtil.getFormatedString(listener.adapter.activity.context, R.string.qp_confirm_san, String.valueOf(listener.adapter.activity.wareCodeAdapter.getCount() - 1));
        listener.adapter.activity.sanDialog.setBottomRightTitle(confirmCode);
        listener.adapter.activity.presenter.updateSort(listener.adapter.activity.wareList);
        Logger2.error("ScanOrderWareDetailAct", "111111111 count" + listener.adapter.activity.wareCodeAdapter.getCount());
        // A count of 1 means the deleted row was the only code, so the ware's end time is reset to
        // empty and saved through TaskHelper.
        if (listener.adapter.activity.wareCodeAdapter.getCount() == 1){
            Ware ware = DaoProvider.getWareDao().findWare(listener.taskId, listener.skuId, listener.wareId);
            ware.setPickEndTime("");
            TaskHelper.updateWare(ware);
        }
    }
}
