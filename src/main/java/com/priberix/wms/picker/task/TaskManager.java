/*
 * A single-instance manager that drains a queue of tasks mirrored in the task table. addTask saves
 * every task and may start a runner thread. run rebuilds the queue from the stored NEW tasks,
 * sends each one to the processor chosen by TaskProcessorFactory, then marks it FINISHED or
 * records the failure, and notifies observers after every attempt. The runner blocks on
 * networkLock while offline until notifyNetworkChange sees a connection. stop and resume toggle a
 * flag that the loop reads between tasks.
 */
package com.priberix.wms.picker.task;

import android.util.Log;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.common.AppEventHelper;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dao.TaskDao;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Task;
import com.priberix.wms.picker.model.TaskStatus;
import com.priberix.wms.picker.model.TaskType;
import com.priberix.wms.picker.task.pickcomplete.TaskProcessor;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务管理器
 */
public enum TaskManager {
    instance;

    /**
     * Guarded by its own monitor. run replaces its contents with the stored NEW tasks at start.
     * addTask can append while a run is active, and the loop picks the new task up because it
     * rereads the size after each task.
     */
    private final List<Task> taskQueue = new ArrayList<>();
    // 程序当前状态
    private volatile boolean running = false;
    // 网络等待锁
    private final Object networkLock = new Object();
    // 是否请求停止
    private volatile boolean stopRequested = false;
    // 观察者
    private final Map<Integer, TaskObserver> observers = new ConcurrentHashMap<>();
    //上传失败显示重试数
    private static int retryCount;

    /**
     * Only PICKING_COMPLETE tasks reach observers; tasks of other types are processed without
     * notification.
     */
    private void notifyObservers(Task task) {
        if (task.getType().equals(TaskType.PICKING_COMPLETE)) {
            Collection<TaskObserver> taskObservers = observers.values();
            if (taskObservers != null) {
                for (TaskObserver observer : taskObservers) {
                    if (observer != null) {
                        observer.notify(task);
                    }
                }
            }
        }
    }

    public static TaskManager getInstance() {
        return TaskManager.instance;
    }

    /**
     * retryCount is a budget of failure toasts, and each call here spends one. Example: after
     * manualResume sets it to 3, three calls show a toast and the fourth returns silently.
     */
    public static void showErrorMsg(CharSequence errorMessage) {
        if (retryCount <= 0) {
            return;
        }
        retryCount -= 1;
        String errorInfo = PickerAppHelper.getString(R.string.upload_retry_param, errorMessage);
        ToastUtils.showLong(errorInfo);
    }

    //true:立即执行，false：暂不执行
    public synchronized void addTask(Task task, boolean needRun) {
        // A picking-complete task whose pick task still has an unfinished start-picking task is
        // saved as SUSPEND and kept out of the queue. run later turns it back to NEW once no such
        // task remains.
        boolean shouldAdd = true;
        if (TaskType.PICKING_COMPLETE.equals(task.getType())) {
            List<Task> unfinishedStartPickingTask = DaoProvider.getTaskDao().findUnfinishedStartPickingTask(task.getRefObjectId());
            if (unfinishedStartPickingTask.size() > 0) {
                task.setStatus(TaskStatus.SUSPEND);
                shouldAdd = false;
            }
        }
        if (shouldAdd) {
            synchronized (taskQueue) {
                taskQueue.add(task);
            }
        }

        // 存到数据库里
        task.dbId = DaoProvider.getTaskDao().save(task);

        // Every task is saved whether or not it was queued, so a task not run now is loaded again
        // by the next run. The running check here is only a shortcut, because run itself rejects a
        // second runner.
        if (needRun && !this.running) {
            new Thread() {
                public void run() {
                    TaskManager.getInstance().run();
                }
            }.start();
        }
    }

    public synchronized void addTask(Task task) {
        addTask(task, true);
    }

    // 手动恢复执行
    public void manualResume() {
        // 失败提示次数
        retryCount = 3;
        // The toast budget is reset to 3 before resuming, so a manual retry reports its next
        // failures.
        resume();
    }

    // 网络变更事件
    public void notifyNetworkChange() {
        synchronized (networkLock) {
            if (NetworkUtil.hasConnection()) {
                Log.e("network lock", "notify");
                // notify wakes a single waiter, which is enough because only the runner thread
                // waits on this lock. Without a connection the runner keeps waiting.
                networkLock.notify();
            }
        }
    }

    // 注册观察者
    public void registerObserver(Integer key, TaskObserver observer) {
        observers.put(key, observer);
    }

    //恢复执行
    public synchronized void resume() {
        // A pending stop is cleared first, so both a runner started here and an already active
        // runner keep going.
        stopRequested = false;
        if (!running) {
            new Thread() {
                public void run() {
                    TaskManager.getInstance().run();
                }
            }.start();
        }
    }

    public void run() {
        // 同步执行, 防止重复执行
        synchronized (this) {
            // A new run cancels a stop that the active runner has not reached yet.
            stopRequested = false;
            // 已在运行中, return
            if (running) {
                return;
            }
            // 设置当前状态
            this.running = true;
        }
        TaskDao taskDao = DaoProvider.getTaskDao();

        //把等待完成任务的状态都回退到正常
        List<Task> taskList = taskDao.findAllSuspendCompletePickingTask();
        // Suspended picking-complete tasks whose start-picking task has finished are set back to
        // NEW, so the listing below includes them.
        for (Task task : taskList) {
            List<Task> unfinishedStartPickingTask = taskDao.findUnfinishedStartPickingTask(task.getRefObjectId());
            if (unfinishedStartPickingTask.size() == 0) {
                Logger2.error("TaskManager", "容错 taskId:" + task.dbId + " refId:" + task.getRefObjectId());
                task.setStatus(TaskStatus.NEW);
                taskDao.updateById(task);
            }
        }
        // 删除所有 FINISHED 任务
        taskDao.deleteByStatus(TaskStatus.FINISHED);
        // 取出所有待执行的 NEW 任务
        List<Task> list = taskDao.listTaskByStatus(TaskStatus.NEW);

        // A snapshot of the queue size taken under the queue lock. It is refreshed after each
        // task, so tasks added meanwhile keep the loop going.
        int size;
        synchronized (taskQueue) {
            taskQueue.clear();
            taskQueue.addAll(list);
            size = taskQueue.size();
        }

        // 循环执行任务
        while (size > 0) {
            Task task = null;
            synchronized (taskQueue) {
                task = taskQueue.remove(0);
            }
            if (null == task) {
                continue;
            }

            synchronized (networkLock) {
                // 如果当前无网络, 则 network lock wait
                if (!NetworkUtil.hasConnection()) {
                    Logger2.warning("TaskManager", "network is not available,wait");
                    try {
                        // After wait returns, whether by notify or by interrupt, the task goes on
                        // to processing without a second connection check.
                        networkLock.wait();
                    } catch (InterruptedException e) {
                        Logger2.error("TaskManager", "networkLock-wait", e);
                    }
                }
            }

            // 如果外部请求停止, 则 break
            // stop() sets only stopRequested; running stays true until this run ends, so no
            // second runner starts meanwhile.
            if (stopRequested) {
                // The task already removed from the queue keeps its stored status, so a later run
                // loads it again if it is still NEW.
                break;
            }

            try {
                Logger2.debug("TaskManager", "process task start," + task.toSimpleString());
                TaskProcessor processor = TaskProcessorFactory.getTaskProcessor(task);
                // 处理具体任务
                processor.process(task);
                Logger2.debug("TaskManager", "process task success," + task.toSimpleString());
                // Finished tasks stay in the table until the next run deletes them.
                task.setStatus(TaskStatus.FINISHED);
                task.setLastError("");
                taskDao.updateById(task);
            } catch (Exception e) {
                //重试次数自增
                task.increaseExecuteTimes();
                // A failed task keeps its status, so a NEW task is not retried in this run but is
                // loaded again by the next one. data records only the time and message of the
                // first failure.
                if (task.getExecuteTimes() == 1) {
                    //第一次上传失败，记录第一次上传失败的时间
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String recordTime = dateFormat.format(new Date());
                    String data = "1st failure record time:" + recordTime + " errmsg:" + e.getMessage();
                    task.setData(data);
                }
                //设置失败原因
                task.setLastError(e.getMessage());
                //更新任务信息
                taskDao.updateById(task);
                Logger2.error("TaskManager", "process task error:" + e.getMessage());

                // 上报上传失败事件
                PickTask pickTask = DaoProvider.getPickTaskDao().findById(task.getRefObjectId());
                if (pickTask != null) {
                    Map<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("taskId", String.valueOf(pickTask.getTaskId()));
                    eventInfo.put("message", e.getMessage());
                    AppEventHelper.INSTANCE.reportLog("[DF]picked-upload-fail", eventInfo);
                }
            } finally {
                // Observers are called after every attempt, success or failure, and see the task's
                // updated status and last error.
                notifyObservers(task);
            }

            synchronized (taskQueue) {
                size = taskQueue.size();
            }
        }

        running = false;
        stopRequested = false;

        synchronized (taskQueue) {
            // Clearing the queue leaves the task table as the only record of pending tasks; the
            // next run rebuilds the queue from it.
            taskQueue.clear();
        }
        Logger2.debug("TaskManager", "run end");
    }

    //停止
    public void stop() {
        // Takes effect only between tasks, after any network wait, and is undone by resume or by a
        // new run.
        stopRequested = true;
    }

    // 取消注册
    public void unRegisterObserver(Integer key) {
        // A null key is skipped here because ConcurrentHashMap rejects null keys.
        if (this.observers != null && key != null) {
            this.observers.remove(key);
        }

    }
}
