/*
 * Runs a foreground service that checks for open work every 45 seconds, starting 1 second after
 * each service start. Each check asks the server for unassigned order ids and reads the locally
 * unsubmitted pick tasks, then plays a reminder sound while either list is non-empty. A partial
 * wake lock is held from the start of each check until the remote call ends, or until the check is
 * skipped because the vendor, store and user ids are all zero. The static soundMuted flag, toggled
 * by closeSound and openSound, silences the reminder without stopping the checks. When the pick
 * list screen is visible and the two id lists differ, a refresh broadcast is sent.
 */
package com.priberix.wms.picker.task;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.PickTaskFragment;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;
import com.priberix.wms.picker.getui.GetuiHelper;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.util.NewOrderReminder;
import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.VenderSession;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

// 检查是否还有未处理完的订单, 如果有则不停的喇叭
public class TaskCheckUnOrder extends Service {
    /**
     * Set by startTaskCheckUnOrder; every timer check reads it for system services and for the
     * reminder.
     */
    private static Application application;
    /**
     * Shared across service starts so that each onStart can cancel the previous schedule before
     * creating a new one.
     */
    private static Timer timer;
    // 是否关闭提示音
    private static volatile boolean soundMuted;

    public static synchronized void closeSound() {
        soundMuted = true;
    }

    public static synchronized void openSound() {
        soundMuted = false;
    }

    /**
     * Does nothing below Android 8.0. On 8.0 and later it unmutes the reminder before starting the
     * service, so each call from WakeUpWorker clears an earlier closeSound.
     */
    public static void startTaskCheckUnOrder(Application application) {
        TaskCheckUnOrder.application = application;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            TaskCheckUnOrder.soundMuted = false;
            // Android 8.0 以上以前台服务方式启动
            Intent intent = new Intent(TaskCheckUnOrder.application, TaskCheckUnOrder.class);
            TaskCheckUnOrder.application.startForegroundService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // 112 is the notification id. A service launched with startForegroundService must call
            // startForeground soon after it starts.
            this.startForeground(112, GetuiHelper.foregroundNotification(this));
        }
        // Every start, including the repeated starts from WakeUpWorker, replaces the old timer.
        // The next check therefore runs 1 second later instead of waiting out the old 45000 ms
        // period.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // 开始检查任务, 过 1 秒 再开始, 然后循环间隔 30 * 1.5 秒
        timer.schedule(new CheckUnOrderTask(), 1000, 30000 * 3 / 2);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    class CheckUnOrderTask extends TimerTask {
        @Override
        public void run() {
            PowerManager powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
            int flags = PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE;
            PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(flags, getClass().getCanonicalName());
            if (mWakeLock != null) {
                // Keeps the CPU awake through the network round trip. The early return below and
                // the doFinally each release the lock on their own path.
                mWakeLock.acquire();
            }

            // 未登录的
            if (VenderSession.getVenderId() == 0 && LocalDataManager.getStoreId() == 0 && LocalDataManager.getUserId() == 0) {
                if (mWakeLock != null) {
                    mWakeLock.release();
                }
                return;
            }

            // doFinally runs after success, error or completion of the Maybe, so the wake lock is
            // freed whichever callback fires.
            OrderApi.getOfflineOrderIdFromRemote().doFinally(() -> {
                if (mWakeLock != null) {
                    mWakeLock.release();
                }
            }).subscribe(new MaybeObserver<List<Long>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onSuccess(@NonNull List<Long> unAsign) {
                    // Ids of local pick tasks in pick status 9 or 12, compared by task id against
                    // the remote list.
                    List<Long> unSubmitted = DaoProvider.getPickTaskDao()
                            .listTaskByPickStatus(9, 12)
                            .stream().map(PickTask::getTaskId).collect(Collectors.toList());
                    // When both lists are empty there is nothing to remind about, and no refresh
                    // is sent.
                    if (!StringUtil.listHaveValue(unAsign) && !StringUtil.listHaveValue(unSubmitted)) {
                        return;
                    }
                    if (!soundMuted) {
                        NewOrderReminder.getInstance().remind(TaskCheckUnOrder.application, false);
                    }

                    // 检查远端与本地的任务列表是否有变化

                    // 如果页面是可见的
                    if (MainActivity.isActivityVisible && PickTaskFragment.userVisible && WaitPickGroupedFragment.isFragmentVisible) {
                        // The refresh is sent only when all three visibility flags are true, so
                        // nothing is broadcast while the app or the list is hidden.
                        if (isListChanged(unAsign, unSubmitted)) {
                            // 则刷新列表
                            DPApplication.getApplication().sendBroadcast(new Intent("com.priberix.wms.picker.PICK_TASK_LIST_REFRESH"));
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // After a failed remote call, only the local unsubmitted tasks decide the
                    // reminder, and no refresh is attempted.
                    List<PickTask> unSubmitted = DaoProvider.getPickTaskDao()
                            .listTaskByPickStatus(9, 12);
                    if (!soundMuted && StringUtil.listHaveValue(unSubmitted)) {
                        NewOrderReminder.getInstance().remind(TaskCheckUnOrder.application, false);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }

        /**
         * Compares the lists as sets by containment, so order and duplicates are ignored. Example:
         * remote [5, 7] against local [7] returns true because 5 is missing locally, while remote
         * [7, 7] against local [7] returns false.
         */
        private boolean isListChanged(List<Long> unAsign, List<Long> unSubmitted) {
            if (StringUtil.listHaveValue(unAsign) && !StringUtil.listHaveValue(unSubmitted)) {
                return true;
            }
            for (Long unSub : unAsign) {
                if (!unSubmitted.contains(unSub)) {
                    return true;
                }
            }

            for (Long unAs : unSubmitted) {
                if (!unAsign.contains(unAs)) {
                    return true;
                }
            }

            return false;
        }
    }
}
