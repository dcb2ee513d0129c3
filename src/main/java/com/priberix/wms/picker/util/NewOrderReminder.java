/*
 * Throttles new-order reminders on one background thread: the singleton starts itself and binds a
 * Handler to its looper, and remind queues a check there that plays a notice sound and, when
 * overdue, posts an event. Since every check runs on that thread, lastRemindTime needs no locking.
 */
package com.priberix.wms.picker.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.ixlevia.picker.common.VenderSession;

import org.greenrobot.eventbus.EventBus;

public class NewOrderReminder extends HandlerThread
{

    private long lastRemindTime = 0;
    private Handler handler;

    public static NewOrderReminder getInstance()
    {
        return InstanceHolder.instance;
    }

    public void remind(final Context context, final boolean overDue)
    {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The configured interval is in minutes, e.g. 2 becomes 2 * 60 * 1000 = 120000 ms.
                int remindIntervalMillis = DaoProvider.getVenderConfigDao().findRemindInterval(VenderSession.getVenderId()) * 60 * 1000;
                // 超时提醒按配置的间隔，否则固定15秒
                int interval = overDue ? remindIntervalMillis : 15000;
                long now = System.currentTimeMillis();
                if(now - lastRemindTime < interval){
                    return;
                }
                notifyNewOrder(context, overDue);
                // Stamped only when a reminder fires, so skipped calls do not delay the next one.
                lastRemindTime = now;
            }
        });
    }

    private NewOrderReminder() {
        super("NewOrderReminder");
        // start must come before getLooper so the Handler binds to a running looper.
        start();
        handler = new Handler(getLooper());
    }

    static class InstanceHolder {
        static NewOrderReminder instance = new NewOrderReminder();
    }

    private void notifyNewOrder(Context context, boolean overDue){
        PlayAudioManager.getInstance(context).playNoticeSound(56);

        if(overDue) {
            EventBus.getDefault().post(new BaseEvent(28));
        }
    }

}
