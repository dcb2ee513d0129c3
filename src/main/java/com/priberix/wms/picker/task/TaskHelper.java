/*
 * Static entry points that persist pick data through the DAO layer and queue picking-complete
 * tasks on TaskManager. A lazily started background looper thread is offered for DAO work. Batch
 * completion marks a whole picking batch done, queues its orders without starting the runner, then
 * resumes the runner once.
 */
package com.priberix.wms.picker.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Task;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.OrderUtil;

import java.util.List;

/**
 * 任务帮助类
 */
public class TaskHelper {

    private static final HandlerThread daoThread = new HandlerThread("dao");
    private static volatile Handler daoHandler;

    /**
     * Double-checked initialisation. The volatile field lets other threads see the finished
     * Handler, and the lock ensures the thread is started only once, since calling start twice on
     * a thread throws.
     */
    public static Handler getDaoHandler() {
        if (null == daoHandler) {
            synchronized (TaskHelper.class) {
                if (null == daoHandler) {
                    daoThread.start();
                    daoHandler = new Handler(daoThread.getLooper());
                }
            }
        }
        return daoHandler;
    }

    public static void removeInvalidBeginTask(PickTask pickTask) {
        DaoProvider.getTaskDao().removeInvalidUnfinishedStartPickingTask(pickTask.dbId);
    }

    public static void resumeTask() {
        TaskManager.getInstance().resume();
    }

    public static void saveWareCode(WareCode wareCode) {
        DaoProvider.getWareCodeDao().save(wareCode);
    }

    /**
     * 提交波次拣货完成任务
     */
    public static void submitBatchCompleteTask(String pickingBatchId, long continuePickingTime) {
        // 修改批次状态数据库
        DaoProvider.getPickTaskDao().updateOrderBatchStatus(pickingBatchId, 12, 1);

        // 修改批次中未完成订单的状态为完成, 提交拣货完成
        List<PickTask> orders = DaoProvider.getPickTaskDao().getOrdersByBatchIdNotComplete(pickingBatchId);
        // Every unfinished order gets the continue time. Only orders not handled independently are
        // marked done and queued here; the rest are written back with only that field changed.
        for (PickTask o : orders) {
            o.setContinuePickingTime(continuePickingTime);
            // 需要单独处理的订单不在此提交
            if (!OrderUtil.isOrderNeedHandleIndependently(o)) {
                o.setEndTime(System.currentTimeMillis());
                o.setPickStatus(13);
                o.setSync(1);
                // Passing false keeps a runner from starting for each order. The single resumeTask
                // call below starts one runner after updateList has written the orders.
                submitPickingCompleteTask(o, false);
            }
        }

        DaoProvider.getPickTaskDao().updateList(orders);
        // 恢复runner线程
        resumeTask();
    }

    /**
     * 提交拣货完成任务
     *
     * @param startRunner 开始 Runner 线程, 从队列中拿取, 处理. 处理的时候是方法: TaskProcessor::process
     */
    public static void submitPickingCompleteTask(PickTask pickTask, boolean startRunner) {
        Task task = TaskBuilder.buildPickingCompleteTask(pickTask);
        TaskManager.getInstance().addTask(task, startRunner);
    }

    public static void submitPickingCompleteTask(PickTask pickTask) {
        Task task = TaskBuilder.buildPickingCompleteTask(pickTask);
        TaskManager.getInstance().addTask(task);
    }

    public static void updateWare(Ware ware) {
        DaoProvider.getWareDao().updateById(ware);
    }
}
