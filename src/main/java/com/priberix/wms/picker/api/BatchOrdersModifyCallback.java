/*
 * Handles the server's per-order answer to a batch order modification. Each result is matched to a
 * submitted pick task by task id, and the tasks that count as successful are collected. Their
 * wares, order row and batch status are then rewritten in the local database before the listener
 * is told the outcome. A 2005 message takes precedence over any other failure message, and either
 * one takes precedence over success.
 */
package com.priberix.wms.picker.api;

import android.text.TextUtils;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.BatchOrdersModifyResultBean;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class BatchOrdersModifyCallback implements ResultCallback<List<BatchOrdersModifyResultBean>> {
    /**
     * The submitted tasks that results are matched against; tasks that succeed with code "0000"
     * get their pay amounts set on these same objects, which are later copied to the stored rows.
     */
    private final List<PickTask> tasks;

    private final OrderCallback listener;

    public BatchOrdersModifyCallback(List<PickTask> tasks, int type, OrderCallback listener) {
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public void onResultError(String message, int code) {
        if (listener != null) {
            listener.resultFailed(message, code);
        }
    }

    @Override
    public void onResult(List<BatchOrdersModifyResultBean> result) {
        long start = System.currentTimeMillis();
        // A null result is treated as an empty list, so no task is updated, neither message is
        // set, and a non-null listener gets onSuccess.
        if (result == null) {
            result = new ArrayList<>();
        }
        // Each variable keeps only the last message of its kind, so a later result overwrites an
        // earlier one.
        String msg = null;
        String contentMsg = null;

        List<PickTask> successTasks = new ArrayList<>();
        // Each result is matched to the first task with the same id, and the break below stops the
        // search even when the code is null, in which case that task is neither counted nor
        // reported. Code "2006" counts the task as successful and also records a message, so its
        // local rows are updated but the listener still gets resultFailed.
        for (BatchOrdersModifyResultBean item : result) {
            for (PickTask task : tasks) {
                if (item.getTaskId() == task.getTaskId()) {
                    if (item.code != null) {
                        switch (item.code) {
                            case "0000":
                                task.setAlreadyPay(item.getAlreadyPay());
                                task.setWaitPay(item.getWaitPay());
                                successTasks.add(task);
                                break;

                            case "2006":
                                successTasks.add(task);
                                msg = item.getMessage();
                                break;
                            case "2005":
                                contentMsg = item.getMessage();
                                break;
                            default:
                                msg = item.getMessage();
                                break;
                        }
                    }
                    break;
                }
            }
        }

        int pickNum;
        // 在本地数据库中更新已结单单据及其商品的状态
        for (PickTask task : successTasks) {
            pickNum = 0;
            // The task's wares are deleted and then the fetched list is saved back with pickNum
            // set to pickWareCount; the delete has to come first so it doesn't remove the saved
            // rows.
            List<Ware> wareList = DaoProvider.getWareDao().listAllWaresUnZero(task.getTaskId());
            if (StringUtil.listHaveValue(wareList)) {

                DaoProvider.getWareDao().deleteWaresById(task.getTaskId());
                for (Ware ware : wareList) {
                    ware.setPickNum(ware.getPickWareCount());
                }
                DaoProvider.getWareDao().batchSave(wareList);

                // Wares for which isStWare or isFreshCtWare is true add their pickWareCount, and
                // any other ware adds 1; for example, one such ware with count 3 plus two other
                // wares gives 3 + 1 + 1 = 5. With no wares, pickNum stays 0.
                for (Ware ware : wareList) {
                    if (ware.isStWare() || ware.isFreshCtWare()) {
                        pickNum += ware.getPickWareCount();
                    } else {
                        pickNum += 1;
                    }
                }
            }

            // The stored order row is reloaded and updated rather than the in-memory task; status
            // 13 is one of the three values the batch check below treats as ended.
            PickTask taskDb = DaoProvider.getPickTaskDao().getOrderById(task.getTaskId());
            taskDb.setWareSum(pickNum);
            taskDb.setSync(0);
            taskDb.setPickStatus(13);

            int modifyChecked = OrderScanUtil.getOrderCheckState(task);
            taskDb.setPrintCheck(modifyChecked);

            taskDb.setEndTime(System.currentTimeMillis());

            taskDb.setAlreadyPay(task.getAlreadyPay());
            taskDb.setWaitPay(task.getWaitPay());

            DaoProvider.getPickTaskDao().updateOrder(taskDb);
            DaoProvider.getWareCodeDao().deleteWareCodeByOrder(task.getTaskId());

            // 判断批次是否所有的订单都处于结单状态
            boolean orderIsEnd = true;

            // A batch ends only if every other order in it has status 13, 14 or 131. For example,
            // if order B in the same batch is still 12, only this order's batch status is set to
            // 12. If none is pending, the whole batch gets 13.
            List<PickTask> taskList = DaoProvider.getPickTaskDao().getOrdersByBatchId(task.getBatchCode());
            for (PickTask pickTask : taskList) {
                if (pickTask.getPickStatus() != 13
                        && pickTask.getPickStatus() != 14
                        && pickTask.getPickStatus() != 131) {
                    if (pickTask.getTaskId() != task.getTaskId()) {
                        orderIsEnd = false;
                        break;
                    }

                }
            }
            if (orderIsEnd) {
                DaoProvider.getPickTaskDao().updateOrderBatchStatus(taskDb.getBatchCode(), 13);
            } else {
                DaoProvider.getPickTaskDao().updatePickTaskBatchStatusByTaskId(taskDb.getTaskId(), 12);
            }
        }

        // Local database updates above run even when there is no listener to notify.
        if (listener == null) {
            return;
        }

        if (!TextUtils.isEmpty(contentMsg)) {
            listener.onError2005(contentMsg);
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            listener.resultFailed(msg, -1);
            return;
        }

        listener.onSuccess();

    }
}
