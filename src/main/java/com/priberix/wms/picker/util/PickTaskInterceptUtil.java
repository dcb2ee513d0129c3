/*
 * Cancels or stops pick tasks flagged for interception, then updates the local database and sends
 * the waiting-pick broadcast. cancelOrder handles one task and reports through
 * OrderCanceledListener. checkOrderIntercept sorts a list by block code and shows a confirmation
 * dialog listing the task ids. On confirmation it runs cancelOrderBlocking per cancel task, then
 * one stopPickTasks batch, merging all ids into a StopOrderResult. The two private helpers turn
 * callback APIs into blocking calls with a CountDownLatch and are invoked only from the Single's
 * callable.
 */
package com.priberix.wms.picker.util;

import android.content.Intent;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.StopOrderResult;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.StopOrderParams;
import com.priberix.wms.picker.rx.BaseSingleObserver;
import com.priberix.wms.picker.rx.BoxRx;
import com.rta.wms.picker.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import io.reactivex.Single;

/**
 * 拦截订单工具类
 */
public class PickTaskInterceptUtil {

    // 同步取消单个订单，阻塞直到接口返回
    private static boolean cancelOrderBlocking(BaseActivity activity, final PickTask task) {
        // Same status split as cancelOrder: order status 16 to 63, or exactly 128, is settled
        // locally as pick status 14 with no request and counts as success; for example 32 takes
        // this path, 64 does not.
        int orderStatus = task.getOrderStatus();
        if ((orderStatus >= 16 && orderStatus < 64)
                || orderStatus == 128) {
            task.setPickStatus(14);
            task.setIsModifying(0);
            task.setSync(0);
            task.setEndTime(System.currentTimeMillis());
            DaoProvider.getPickTaskDao().updateById(task);
            return true;
        } else {
            // One-element array lets the anonymous callback write a value that the outer method
            // reads after the latch opens.
            final boolean result[]={false};
            final CountDownLatch latch=new CountDownLatch(1);
            // Passes null where cancelOrder passes the activity; the block code, reason and the
            // values 11 and 2 are the same as there.
            OrderApi.cancelOrder(null, task, task.getInterceptBlockCode(), task.getInterceptBlockReason(),
                    11, 2, new ResultCallback<Void>() {
                @Override
                public void onResult(Void obj) {
                    // Pick status 9 means the task's wares and the task row are deleted; otherwise
                    // the status becomes 14 and updateWhenOrderCanceled records the cancellation
                    // by id.
                    if (task.getPickStatus() == 9) {
                        DaoProvider.getWareDao().deleteWaresById(task.getTaskId());
                        DaoProvider.getPickTaskDao().deletePickTaskByPickTaskId(task.getTaskId());
                    } else {
                        task.setPickStatus(14);
                        OrderApi.updateWhenOrderCanceled(task.getTaskId());
                    }
                    result[0]=true;
                    latch.countDown();
                }

                @Override
                public void onResultError(String strErr, int requestCode) {
                    result[0]=false;
                    latch.countDown();
                }
            });
            // If the wait is interrupted, the interruption is logged and result[0] is returned as
            // it stands, which is still false if the callback has not run.
            try {
                latch.await();
            } catch (InterruptedException e) {
                Logger2.e("PLog",e.getMessage());
            }
            return result[0];
        }
    }

    public static void cancelOrder(final BaseActivity activity, final PickTask task, OrderCanceledListener listener) {
        // With no connection only a toast appears; the listener is not called at all.
        if (!NetworkUtil.hasConnection()) {
            ToastUtils.showShort(R.string.net_error_cant_block_order);
            return;
        }

        int orderStatus = task.getOrderStatus();
        if ((orderStatus >= 16 && orderStatus < 64)
                || orderStatus == 128) {
            task.setPickStatus(14);
            task.setIsModifying(0);
            task.setSync(0);
            task.setEndTime(System.currentTimeMillis());
            DaoProvider.getPickTaskDao().updateById(task);
            // The local-only path notifies the waiting-pick screen and the listener at once,
            // without a progress dialog.
            activity.sendBroadcast(new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK"));
            if (listener != null) {
                listener.onOrderCanceled(true);
            }
        } else {
            // Both callbacks dismiss this dialog before doing anything else.
            activity.showDialog(R.string.order_is_cancel_ing, false);
            OrderApi.cancelOrder(activity, task, task.getInterceptBlockCode(), task.getInterceptBlockReason(),
                    11, 2, new ResultCallback<Void>() {
                @Override
                public void onResult(Void obj) {
                    activity.dismissDialog();
                    if (task.getPickStatus() == 9) {
                        DaoProvider.getWareDao().deleteWaresById(task.getTaskId());
                        DaoProvider.getPickTaskDao().deletePickTaskByPickTaskId(task.getTaskId());
                    } else {
                        //更新任务
                        task.setPickStatus(14);
                        OrderApi.updateWhenOrderCanceled(task.getTaskId());
                    }
                    // The broadcast is sent only on success; the error path shows a toast and
                    // reports false.
                    Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                    activity.sendBroadcast(intent);

                    ToastUtils.showShort(R.string.cancel_order_success);
                    if (listener != null) {
                        listener.onOrderCanceled(true);
                    }
                }

                @Override
                public void onResultError(String strErr, int requestCode) {
                    activity.dismissDialog();
                    ToastUtils.showShort(R.string.cancel_order_failed);
                    if (listener != null) {
                        listener.onOrderCanceled(false);
                    }
                }
            });
        }
    }

    /**
     * 暂停拾货
     */
    public static void checkOrderIntercept(final BaseActivity activity, final List<PickTask> tasks, final InterceptListener listener) {
        // A null or empty list is reported as nothing to intercept, without showing a dialog.
        if (tasks == null || tasks.isEmpty()) {
            if (listener != null) {
                listener.onNoNeedToIntercept();
            }
            return;
        }

        final List<PickTask> cancelTasks = new ArrayList<>();
        final List<PickTask> stopTasks = new ArrayList<>();
        final List<PickTask> pickedTasks = new ArrayList<>();
        // Null entries are skipped. Block code 1 goes to cancellation, 101 and 102 go to the batch
        // stop, and any other code is ignored.
        for (PickTask task : tasks) {
            if (task == null) continue;
            int blockCode = task.getBlockCode();
            switch (blockCode) {
                case 1:
                    cancelTasks.add(task);
                    break;

                case 101:
                    stopTasks.add(task);
                    break;

                case 102:
                    pickedTasks.add(task);
                    break;
            }
        }

        // If no task carries one of the three codes, the listener is told there is nothing to
        // intercept.
        if (cancelTasks.isEmpty() && stopTasks.isEmpty() && pickedTasks.isEmpty()) {
            if (listener != null) {
                listener.onNoNeedToIntercept();
            }
            return;
        }

        // One-shot: the first interception that gets this far clears the flag and posts event 17
        // on the default EventBus.
        if (DPApplication.debugFlag) {
            DPApplication.debugFlag = false;
            EventBus.getDefault().post(new BaseEvent(17));
        }

        final StringBuilder message = new StringBuilder();
        // Example: cancel ids 5 and 7 with stop id 9 give the reason line, then "5,\n7." then
        // "9.", so the stop ids follow the cancel ids' final period directly.
        if (!cancelTasks.isEmpty() || !stopTasks.isEmpty()) {
            message.append(activity.getResources().getString(R.string.order_cancel_default_reason)).append("\n");
            for (int i = 0; i < cancelTasks.size(); i++) {
                long orderId = cancelTasks.get(i).getTaskId();
                if (i < cancelTasks.size() - 1) {
                    message.append(orderId).append(",").append("\n");
                } else {
                    message.append(orderId).append(".");
                }
            }
            for (int i = 0; i < stopTasks.size(); i++) {
                long orderId = stopTasks.get(i).getTaskId();
                if (i < stopTasks.size() - 1) {
                    message.append(orderId).append(",").append("\n");
                } else {
                    message.append(orderId).append(".");
                }
            }
        }

        // The picked section gets its own header line, appended straight after the previous
        // section's final period.
        if (!pickedTasks.isEmpty()) {
            message.append(activity.getResources().getString(R.string.order_picked)).append("\n");
            for (int i = 0; i < pickedTasks.size(); i++) {
                long orderId = pickedTasks.get(i).getTaskId();
                if (i < pickedTasks.size() - 1) {
                    message.append(orderId).append(",").append("\n");
                } else {
                    message.append(orderId).append(".");
                }
            }
        }

        // The dialog is shown through activity.post. The left button does nothing, so declining
        // leaves the listener uncalled.
        activity.post(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showOrderBlockDialog(activity, message.toString(), new DialogUtil.ClickCallback() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        // Connectivity is checked again at confirmation time, and here the
                        // listener is told false.
                        if (!NetworkUtil.hasConnection()) {
                            ToastUtils.showShort(R.string.net_error_cant_block_order);
                            if (listener != null) {
                                listener.onIntercept(false);
                            }
                            return;
                        }

                        activity.showDialogResId(R.string.order_canceling_notice);
                        // Cancellations run one at a time, then the stop and picked tasks go to
                        // the server together in a single stopPickTasks request.
                        Single.fromCallable(new Callable<StopOrderResult>() {
                            @Override
                            public StopOrderResult call() {
                                StopOrderResult result = StopOrderResult.empty();

                                for (PickTask task : cancelTasks) {
                                    if (!cancelOrderBlocking(activity, task)) {
                                        result.fail.add(task.getTaskId());
                                    } else {
                                        result.success.add(task.getTaskId());
                                    }
                                }

                                if (!stopTasks.isEmpty() || !pickedTasks.isEmpty()) {
                                    List<PickTask> tmpTasks = new ArrayList<>(stopTasks);
                                    tmpTasks.addAll(pickedTasks);
                                    StopOrderResult subResult = stopPickTasks(activity, tmpTasks);
                                    result.success.addAll(subResult.success);
                                    result.fail.addAll(subResult.fail);
                                }

                                return result;
                            }
                        }).compose(BoxRx.<StopOrderResult>transformSchedulers())
                                .subscribe(new BaseSingleObserver<StopOrderResult>() {
                                    @Override
                                    protected void onSuccessLogic(StopOrderResult result) {
                                        activity.dismissDialog();
                                        // With no failures the success toast appears, even if both
                                        // lists are empty. With only failures the failure toast
                                        // appears. With a mix, a long toast lists the failed ids
                                        // one per line.
                                        if (result.fail.isEmpty()) {
                                            ToastUtils.showShort(R.string.intercept_success);
                                        } else if (result.success.isEmpty()) {
                                            ToastUtils.showShort(R.string.intercept_failure);
                                        } else {
                                            StringBuilder message = new StringBuilder();
                                            for (Long orderId : result.fail) {
                                                message.append(orderId).append("\n");
                                            }
                                            ToastUtils.showLong(PickerAppHelper.getContext().getResources().getString(R.string.intercept_part_failure, message.toString()));
                                        }

                                        Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                                        activity.sendBroadcast(intent);

                                        if (listener != null) {
                                            // Any single success counts as true; for example, two
                                            // successes and one failure still report true.
                                            listener.onIntercept(!result.success.isEmpty());
                                        }
                                    }

                                    @Override
                                    protected void onErrorLogic(Throwable e) {
                                        // Errors are printed, the progress dialog is dismissed
                                        // and the listener receives false.
                                        e.printStackTrace();
                                        activity.dismissDialog();
                                        if (listener != null) {
                                            listener.onIntercept(false);
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * onNoNeedToIntercept fires when no task needs action, and onIntercept carries the outcome
     * after the user confirms.
     */
    public interface InterceptListener {
        void onNoNeedToIntercept();

        void onIntercept(boolean success);
    }

    /**
     * Receives the outcome of cancelOrder, true on success, including the local-only path.
     */
    public interface OrderCanceledListener {
        void onOrderCanceled(boolean success);
    }

    // 同步请求停止拾货，阻塞直到接口返回
    private static StopOrderResult stopPickTasks(BaseActivity activity, final List<PickTask> tasks) {
        // Ids are collected in task order and sent in one request rather than one per task.
        List<Long> taskIds = new ArrayList<>(tasks.size());
        for (PickTask task : tasks) {
            taskIds.add(task.getTaskId());
        }

        final StopOrderResult stopResult = StopOrderResult.empty();
        final CountDownLatch latch=new CountDownLatch(1);

        ApiClient.appProxyRequest(null, "priberix-fulfillment-pick-api-AllotTaskDubbo-stopPick", AppProxyParamWrapper.train(new StopOrderParams(taskIds)),
                new ResultCallback<StopOrderResult>() {
                    @Override
                    public void onResult(StopOrderResult result) {
                        // A null response or null lists are replaced by empty ones, so the
                        // matching and merging below never meet null.
                        if (result == null) {
                            result = new StopOrderResult();
                        }
                        if (result.success == null) {
                            result.success = new ArrayList<>();
                        }
                        if (result.fail == null) {
                            result.fail = new ArrayList<>();
                        }

                        if (!result.success.isEmpty()) {
                            //计算成功的task
                            List<PickTask> successPickTasks = new ArrayList<>(result.success.size());
                            // Each returned id is compared with every sent task; getTaskId is a
                            // long, so the Long unboxes to a numeric comparison. Ids matching no
                            // sent task change nothing locally.
                            for (Long taskId : result.success) {
                                for (PickTask task : tasks) {
                                    if (task.getTaskId() == taskId) {
                                        successPickTasks.add(task);
                                    }
                                }
                            }


                            // Same outcome as a successful cancel: pick status 9 removes wares and
                            // task, any other status becomes 14.
                            for (PickTask task : successPickTasks) {
                                if (task.getPickStatus() == 9) {
                                    DaoProvider.getWareDao().deleteWaresById(task.getTaskId());
                                    DaoProvider.getPickTaskDao().deletePickTaskByPickTaskId(task.getTaskId());
                                } else {
                                    task.setPickStatus(14);
                                    OrderApi.updateWhenOrderCanceled(task.getTaskId());
                                }
                            }
                        }

                        // The server's lists are copied as returned, so the counts reflect the
                        // server's answer, not the tasks matched above.
                        stopResult.fail.addAll(result.fail);
                        stopResult.success.addAll(result.success);
                        latch.countDown();
                    }

                    @Override
                    public void onResultError(String strErr, int requestCode) {
                        // A failed request marks every requested id as failed and leaves success
                        // empty.
                        stopResult.fail = taskIds;
                        latch.countDown();
                    }
                });
        try {
            // If interrupted, the interruption is logged and whatever was collected so far is
            // returned, possibly two empty lists.
            latch.await();
        } catch (InterruptedException e) {
            Logger2.e("PLog",e.getMessage());
        }
        return stopResult;
    }

}
