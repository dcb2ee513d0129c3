/*
 * Handles the server response to a pick-task status submission by updating the local task, ware
 * and ware-code tables through DaoProvider, then notifying an OrderCallback. Success, and error
 * 2006 handled as success, marks the task status 13; error 2005 marks it 14. When the target
 * status is 12, the task and its wares are deleted locally instead. In the 13 and 14 paths, the
 * batch status is recomputed from how many of the batch's tasks are still outside statuses 13, 14
 * and 131.
 */
package com.priberix.wms.picker.api;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.MoneyTrialBean;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;

import java.util.List;

public final class PickTaskResultCallback implements ResultCallback<MoneyTrialBean> {
    private final PickTask pickTask;
    private final int targetStatus;
    private final OrderCallback callback;

    public PickTaskResultCallback(PickTask pickTask, int targetStatus, OrderCallback callback) {
        this.pickTask = pickTask;
        this.targetStatus = targetStatus;
        this.callback = callback;
    }

    @Override
    public void onResultError(String msg, int retCode) {
        // 2006 takes the success path, but with no payment data because the bean is null.
        if (retCode == 2006) {
            onResult(null);
        } else if (retCode == 2005) {
            PickTask curPickTask = DaoProvider.getPickTaskDao().getOrderById(pickTask.getTaskId());
            // This task's new status is saved before the count, so the task itself is not
            // included.
            curPickTask.setPickStatus(14);
            DaoProvider.getPickTaskDao().updateOrder(curPickTask);
            long count = DaoProvider.getPickTaskDao().getCountByBatchAndStatusNotIn(curPickTask.getBatchCode(), new int[]{13, 14, 131});
            if (count > 0) {
                curPickTask.setBatchStatus(12);
            } else {
                curPickTask.setBatchStatus(13);
            }
            curPickTask.setSync(0);
            curPickTask.setPickStatus(14);
            pickTask.setPickStatus(14);
            curPickTask.setPrintCheck(OrderScanUtil.getOrderCheckState(pickTask));
            curPickTask.setEndTime(System.currentTimeMillis());
            DaoProvider.getPickTaskDao().updateOrder(curPickTask);
            DaoProvider.getWareCodeDao().deleteWareCodeByOrder(pickTask.getTaskId());
            callback.onError2005(msg);
        } else {
            callback.resultFailed(msg, retCode);
        }
    }

    @Override
    public void onResult(MoneyTrialBean moneyTrialBean) {
        if (targetStatus == 12) {
            // Deletion runs on the DAO handler, so onChangeExceptionOrderSuccess is called right
            // after posting and may run before the rows are gone.
            TaskHelper.getDaoHandler().post(new Runnable() {
                @Override
                public void run() {
                    DaoProvider.getWareDao().deleteWaresById(pickTask.getTaskId());
                    DaoProvider.getPickTaskDao().deletePickTaskByPickTaskId(pickTask.getTaskId());
                    DaoProvider.getWareCodeDao().deleteWareCodeByOrder(pickTask.getTaskId());
                }
            });
            if (callback != null) {
                callback.onChangeExceptionOrderSuccess(0, 0);
            }
            return;
        }


        int qty = 0;
        // Only the wares this query returns are kept: all wares of the task are deleted and these
        // are saved back with pickNum copied from pickWareCount.
        List<Ware> dbList = DaoProvider.getWareDao().listAllWaresUnZero(pickTask.getTaskId());
        if (StringUtil.listHaveValue(dbList)) {
            DaoProvider.getWareDao().deleteWaresById(pickTask.getTaskId());

            for (Ware ware : dbList) {
                ware.setPickNum(ware.getPickWareCount());
            }
            DaoProvider.getWareDao().batchSave(dbList);

            // Special wares add their picked count and every other ware adds one, so counts 3
            // (special), 5 and 2 give 3 + 1 + 1 = 5.
            for (Ware ware : dbList) {
                if (ware.isStWare() || ware.isFreshCtWare()) {//有特殊商品
                    qty += ware.getPickWareCount();
                } else {
                    qty++;
                }
            }
        }

        PickTask curPickTask = DaoProvider.getPickTaskDao().getOrderById(pickTask.getTaskId());
        curPickTask.setPickStatus(13);
        DaoProvider.getPickTaskDao().updateOrder(curPickTask);

        // Example: if two other tasks of the batch are still in a status outside 13, 14 and 131,
        // count is 2 and the batch becomes 12; at 0 it becomes 13.
        long count = DaoProvider.getPickTaskDao().getCountByBatchAndStatusNotIn(curPickTask.getBatchCode(), new int[]{
                13, 14, 131});
        if (count > 0) {
            curPickTask.setBatchStatus(12);
        } else {
            curPickTask.setBatchStatus(13);
        }

        pickTask.setPickStatus(13);
        curPickTask.setWareSum(qty);
        curPickTask.setSync(0);
        curPickTask.setPickStatus(13);
        curPickTask.setPrintCheck(OrderScanUtil.getOrderCheckState(pickTask));
        curPickTask.setEndTime(System.currentTimeMillis());
        if (moneyTrialBean != null) {
            curPickTask.setAlreadyPay(moneyTrialBean.getAlreadyPay());
            curPickTask.setWaitPay(moneyTrialBean.getWaitPay());
        }
        DaoProvider.getPickTaskDao().updateOrder(curPickTask);
        DaoProvider.getWareCodeDao().deleteWareCodeByOrder(pickTask.getTaskId());

        if (callback != null) {
            callback.onSuccess();
        }
    }
}
