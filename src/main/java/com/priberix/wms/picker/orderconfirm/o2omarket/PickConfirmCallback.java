/*
 * Handles the two buttons of the pick-detail dialog. The left one stops the code adapter's
 * subscription and closes the dialog. The right one stamps the pick end time and the selected
 * count onto the ware, and for weighed wares it runs a weight check. It then puts this ware in
 * place of the matching list entry, saves it, re-sorts the list and closes the dialog. Both
 * closing paths set the activity's dialog field to null afterwards.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.wrapperware.SanWareWrapper;
import com.priberix.wms.picker.POSPreScan.wrapperware.VwrapperWare;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.view.SelectCountView;

import java.util.Iterator;

class PickConfirmCallback implements CommonDialog.ClickCallback {

    final ShowScanDetailTask task;
    final SelectCountView countView;

    PickConfirmCallback(final ShowScanDetailTask task, final SelectCountView countView) {
        this.task = task;
        this.countView = countView;
    }

    @Override
    public void onClickLeft() {
        if (task.activity.wareCodeAdapter != null) {
            task.activity.wareCodeAdapter.cancelSubscription();
        }
        task.activity.sanDialog.dismissAllowingStateLoss();
        // Null marks that no detail dialog is open any more.
        task.activity.sanDialog = null;
    }

    @Override
    public void onClickRight() {
        Logger2.error("ScanOrderWareDetailAct", "更新拣货完成时间!: " + task.ware.getSkuId());
        // The end time is epoch milliseconds written as a decimal string.
        final String endTime = String.valueOf(System.currentTimeMillis());
        task.ware.setPickEndTime(endTime);
        // The count chosen in the counter view sets both the picked count and the modified count.
        int targetNum = countView.getCurrentNum();
        task.ware.setPickWareCount(targetNum);
        task.ware.setModifiedWareCount(targetNum);
        //增加称重的判断
        PosPreScanManager posPreScanManager = PosPreScanManager.ins(task.activity);
        // The cast requires wrapperWare to return a SanWareWrapper for this ware and scan result.
        SanWareWrapper wareWrapper = (SanWareWrapper) posPreScanManager.wrapperWare(task.ware, task.scanResult);
        VwrapperWare.WeightData weightData = wareWrapper.pickDetailDialogVerify();
        // A null result skips the weight rules. Otherwise the first failing rule shows a dialog
        // and returns, leaving the dialog open and the ware changed in memory without calling
        // TaskHelper.updateWare here.
        if (weightData != null) {
            // Any non-negative count meets the count test, so a picked weight of zero or less
            // alone shows the no-scan notice.
            if (weightData.pickedWeight <= 0 && task.ware.getPickWareCount() >= 0) {
                Logger2.warning("ScanOrderWareDetailAct", "pickedWeight: " + weightData.pickedWeight + " number: " + task.ware.getPickWareCount());
                DialogUtil.customDialog(task.activity, R.string.system_tips, task.activity.getString(R.string.no_scan_code_notice));
                return;
            } else if (weightData.pickedWeight < weightData.wareBuyWeight) {
                task.activity.showWeightShortageDialog(task.ware);
                return;
            } else if (task.ware.getPickWareCount() < task.ware.getPickNum()) {
                //未选择拣货数量的时候  弹出提示层
                task.activity.showCountShortageDialog(task.ware);
                return;
            }
        }

        // Goes through the whole list and keeps the last entry that matches on task, SKU, id and
        // ware type. An entry with batch change type 2 is never chosen.
        Ware oldWare = null;
        for (Iterator<Ware> iterator = task.activity.wareList.iterator(); iterator.hasNext(); ) {
            final Ware ware = iterator.next();
            if (ware.getAttchInfo().getBatchChangeType() == 2) {
                continue;
            }

            if (ware.getTaskId() == task.ware.getTaskId() &&
                    ware.getSkuId() == task.ware.getSkuId() &&
                    ware.getId() == task.ware.getId()
                    && ware.getWareType() == task.ware.getWareType()) {
                oldWare = ware;
            }
        }
        // A full pick resets the status to 0, while a short pick keeps the current status.
        if (task.ware.getPickWareCount() == task.ware.getPickNum()) {
            task.ware.setWareStatus(0);
        }
        // Without a match the ware is still saved, but the list itself is left as it was.
        if (oldWare != null) {
            task.ware.setAttchInfo(oldWare.getAttchInfo()); //把该商品的分单信息放回当前商品
            // Removing and then adding moves the ware to the end of the list, and updateSort then
            // runs over the changed list.
            task.activity.wareList.remove(oldWare);
            task.activity.wareList.add(task.ware); // 将当前商品添加到页面集合中
        }
        TaskHelper.updateWare(task.ware);

        task.activity.presenter.updateSort(task.activity.wareList);
        // Stops the adapter's code-query subscription before the dialog goes away.
        if (task.activity.wareCodeAdapter != null) {
            task.activity.wareCodeAdapter.cancelSubscription();
        }
        task.activity.sanDialog.dismissAllowingStateLoss();
        task.activity.sanDialog = null;
    }
}
