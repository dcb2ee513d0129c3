/*
 * Keeps the order-check service running. startWorks starts TaskCheckUnOrder directly and registers
 * a single named periodic job, and each run of that job starts the service again.
 */
package com.priberix.wms.picker.task;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.priberix.wms.picker.base.DPApplication;

import java.util.concurrent.TimeUnit;

/**
 * 开启一个周期任务, 定期启动未拣货订单检查服务
 */
public class WakeUpWorker extends Worker {

    public WakeUpWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void startWorks() {
        // 开启一个自定义的 service : 检测未拣货的订单
        TaskCheckUnOrder.startTaskCheckUnOrder(DPApplication.getApplication());

        // 定期唤起 service
        PeriodicWorkRequest compressionWork =
                new PeriodicWorkRequest.Builder(WakeUpWorker.class, 1, TimeUnit.MINUTES)
                        .build();
        // KEEP leaves an already enqueued job named wake_up_worker in place, so repeated
        // startWorks calls do not reset its schedule. WorkManager raises periodic intervals below
        // its 15-minute minimum, so the 1-minute request runs about every 15 minutes.
        WorkManager.getInstance(DPApplication.getApplication())
                .enqueueUniquePeriodicWork("wake_up_worker",
                        ExistingPeriodicWorkPolicy.KEEP, compressionWork);


    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("picking-WakeUpWorker", "doWork");
        // Starting a service that is already running calls its onStart again. That reschedules the
        // check timer and, on Android 8.0 and later, unmutes the reminder.
        TaskCheckUnOrder.startTaskCheckUnOrder(DPApplication.getApplication());
        return Result.success();
    }
}
