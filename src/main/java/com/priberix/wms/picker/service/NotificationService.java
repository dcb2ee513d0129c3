/*
 * Shows a clickable overlay view through the WindowManager for as long as the service runs. The
 * view is added when the service is created and removed in onDestroy, which a click triggers
 * through stopSelf. Start intents are not queued to the IntentService worker, so the service does
 * not stop itself after handling one. removeNow removes the view but leaves the service running.
 */
package com.priberix.wms.picker.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rta.wms.picker.R;

public class NotificationService extends IntentService {
    /**
     * Null once removed, so neither onDestroy nor removeNow calls removeView twice.
     */
    View overlayView;

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, since the window manager hosts it as a top-level window.
        overlayView = inflater.inflate(R.layout.custom_notification_layout, null);

        // clicking the notification stops the service; onDestroy then removes
        // the view from the window
        overlayView.findViewById(R.id.custom_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });

        // The window wraps its content. API 26 and later require TYPE_APPLICATION_OVERLAY for app
        // overlays, while older releases use TYPE_SYSTEM_ERROR. The flags keep the screen on, wake
        // it and show the view above the lock screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.RGBA_8888);

        // Shown as soon as the service is created, before any start intent arrives.
        wm.addView(overlayView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Runs whenever the service stops: after a click, or when a caller stops it.
        if (overlayView != null) {
            wm.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * 获取当前窗口管理器对象,将全局View移除
     */
    public void removeNow() {
        if (overlayView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.removeView(overlayView);
            overlayView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start intent is not handed to the worker, which would stop the service once it is
        // handled: the view stays until it is clicked.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

}
