/*
 * Reacts to each connectivity broadcast. When an active network exists, it posts three numbered
 * events on the default EventBus. In every case it tells the task manager, on a new thread, that
 * the network changed.
 */
package com.priberix.wms.picker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.task.TaskManager;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection, so no events are posted, but the task manager
        // is still notified below.
        boolean isOk = info != null;

        if (isOk) {
            EventBus.getDefault().post(new BaseEvent(7));
            EventBus.getDefault().post(new BaseEvent(4));
            EventBus.getDefault().post(new BaseEvent(18));
        }

        new Thread() {
            @Override
            public void run() {
                TaskManager.getInstance().notifyNetworkChange();
            }
        }.start();
    }
}
