// Stand-in for com.igexin.sdk.PushService of the Getui push SDK (com.getui:gtsdk), which no
// registry here serves. The app's GetuiPushService extends it, and FrontGuideActivity passes that
// subclass to PushManager.initialize, which starts it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * In the real SDK this service holds the connection to the Getui cloud. Here there is no cloud:
 * it only exists so that the app's subclass can be declared and started.
 */
public class PushService extends Service {
    public PushService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
