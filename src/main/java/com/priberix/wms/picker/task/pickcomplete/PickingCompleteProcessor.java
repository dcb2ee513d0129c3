/*
 * Uploads a finished pick task to the server and, on success, brings the local database in line
 * with it. process loads the PickTask named by the Task's reference id together with its wares,
 * stamps requestTime, and sends the upload through ApiClient.requestSync with an anonymous
 * callback. The success path marks the task and recomputes the batch status from every task in the
 * batch. It then deletes the task's ware and warehouse codes and broadcasts a count-update intent.
 * Both callback paths turn a failure into a RuntimeException carrying the task id, end time and
 * request time, and OrderUtil.clearHideNum runs after the request call returns.
 */
package com.priberix.wms.picker.task.pickcomplete;

import android.content.Intent;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.ProxyRequest;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Task;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.EndPickParamsNew;
import com.priberix.wms.picker.task.TaskManager;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PickingCompleteProcessor implements TaskProcessor {

    /**
     * Each process call writes this field and both callbacks read it for their error text, so it
     * holds the time of the most recent request made through this instance.
     */
    private String requestTime = "";

    @Override
    public void process(Task task) {
        Logger2.debug("PickingCompleteProcessor", "process task task:" + task.toSimpleString());
        final PickTask pickTask = DaoProvider.getPickTaskDao().findById(task.getRefObjectId());
        // A missing task ends processing quietly: no request is sent and nothing is cleared.
        if (pickTask == null) {
            return;
        }
        // Wares are attached before the params are built, so EndPickParamsNew sees the task's
        // current ware list.
        pickTask.setWares(DaoProvider.getWareDao().listWareByTaskId(pickTask.getTaskId()));
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        requestTime = simpleDateFormat.format(new Date());
        EndPickParamsNew params = new EndPickParamsNew(pickTask);
        ApiClient.requestSync(new ProxyRequest("priberix-fulfillment-pick-api-AllotTaskDubbo-uploadTask", params), new ResultCallback<Void>() {
            @Override
            public void onResult(Void data) {
                try {
                    // Sync flag 0 and pick status 13 are saved first, so the batch scan below
                    // counts this task as done.
                    pickTask.setSync(0);
                    pickTask.setPickStatus(13);
                    DaoProvider.getPickTaskDao().updateByPickTaskId(pickTask);

                    // 更新订单任务
                    boolean isOrderCompleted = true;
                    List<PickTask> orderList = DaoProvider.getPickTaskDao().getOrdersByBatchId(pickTask.getBatchCode());
                    for (PickTask order : orderList) {
                        // Statuses 13, 14 and 131 all count as finished, and the first other
                        // status stops the scan. An empty batch list leaves the flag true, so the
                        // batch is marked 13.
                        if (order.getPickStatus() != 13
                                && order.getPickStatus() != 14
                                && order.getPickStatus() != 131) {
                            isOrderCompleted = false;
                            break;
                        }
                    }
                    if (isOrderCompleted) {
                        // 所有任务拣货完成
                        DaoProvider.getPickTaskDao().updateOrderBatchStatus(pickTask.getBatchCode(), 13);
                    } else {
                        // 有任务未完成
                        DaoProvider.getPickTaskDao().updatePickTaskBatchStatusByTaskId(pickTask.getTaskId(), 12);
                    }
                    DaoProvider.getWareCodeDao().deleteWareCodeByOrder(pickTask.getTaskId());
                    DaoProvider.getWareHouseCodeDao().deleteWareHouseCode(pickTask.getTaskId());
                    Intent intent = new Intent("com.priberix.wms.picker.UPDATE_PICKDED_COUNT_ACTION");
                    PickerAppHelper.getContext().sendBroadcast(intent);
                } catch (Throwable t) {
                    String errorDetail = "update pickTask table fail. taskId:" + pickTask.getTaskId()
                            + " id:" + pickTask.dbId + " pickEndTime:"
                            + pickTask.getEndTime() + " requestTime:" + requestTime;
                    errorDetail += " " + t.getMessage();
                    throw new RuntimeException("[onResult]failed on picking complete task." + errorDetail);
                }
            }

            @Override
            public void onResultError(String msg, int code) {
                TaskManager.showErrorMsg(msg);
                String responseTime = simpleDateFormat.format(new Date());
                String msgDetail = msg + "taskId:" + pickTask.getTaskId()
                        + " id:" + pickTask.dbId + " pickEndTime:"
                        + pickTask.getEndTime() + " requestTime:" + requestTime + " responseTime:" + responseTime;
                throw new RuntimeException("[onResultError]failed on picking complete task.code:" + code + " msg:" + msgDetail);
            }
        });

        OrderUtil.clearHideNum(pickTask);
    }
}
