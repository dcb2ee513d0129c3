// Stand-in for com.igexin.sdk.PushManager of the Getui push SDK (com.getui:gtsdk), which no
// registry here serves. Written from the app's callers: FrontGuideActivity (initialize,
// registerPushIntentService), NotificationUtil (turnOnPush, turnOffPush) and GetuiIntentService
// (sendFeedbackMessage). deliverTransmitMessage is this stand-in's own, for tests.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * There is no Getui cloud here. Once both initialize and registerPushIntentService have been
 * called (in either order), the registered GTIntentService is started with the service pid, this
 * installation's client id and the online state (= the push switch), as the real SDK reports them
 * after connecting. turnOnPush/turnOffPush flip the switch and report the new online state.
 * The client id is a random 32-hex-digit id kept in the app's SharedPreferences.
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS = "com.igexin.sdk.standin";
    private static final String PREF_CLIENT_ID = "clientid";
    private static final PushManager INSTANCE = new PushManager();

    private Context appContext;
    private boolean initialized;
    private Class<? extends GTIntentService> intentServiceClass;
    private boolean pushOn = true;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts userServiceClass (the app's PushService) and connects if the intent service is known. */
    public synchronized void initialize(Context context, Class<? extends Service> userServiceClass) {
        remember(context);
        initialized = true;
        if (userServiceClass != null) {
            start(new Intent(appContext, userServiceClass));
        }
        connect();
    }

    public synchronized void registerPushIntentService(Context context,
                                                       Class<? extends GTIntentService> userIntentServiceClass) {
        remember(context);
        intentServiceClass = userIntentServiceClass;
        connect();
    }

    public synchronized void turnOnPush(Context context) {
        setPushOn(context, true);
    }

    public synchronized void turnOffPush(Context context) {
        setPushOn(context, false);
    }

    /** Accepted (true) when the SDK is initialized and both ids are given; nothing is sent anywhere. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        boolean accepted = initialized && taskId != null && messageId != null;
        Log.d(TAG, "sendFeedbackMessage " + taskId + "/" + messageId + " action " + actionId + " -> " + accepted);
        return accepted;
    }

    /**
     * Stand-in only: hands a pass-through message with this payload to the registered
     * GTIntentService, as the cloud would. Returns false (nothing sent) before the SDK is
     * connected or while push is turned off.
     */
    public synchronized boolean deliverTransmitMessage(byte[] payload) {
        if (!isConnected() || !pushOn) {
            return false;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        GTTransmitMessage message = new GTTransmitMessage("stand-in", "task-" + id, "msg-" + id,
                appContext.getPackageName(), clientId(), payload);
        start(intentServiceIntent().putExtra(GTIntentService.EXTRA_TRANSMIT_MESSAGE, message));
        return true;
    }

    private void setPushOn(Context context, boolean on) {
        remember(context);
        if (pushOn == on) {
            return;
        }
        pushOn = on;
        if (isConnected()) {
            start(intentServiceIntent().putExtra(GTIntentService.EXTRA_ONLINE_STATE, on));
        }
    }

    private void connect() {
        if (!isConnected()) {
            return;
        }
        start(intentServiceIntent()
                .putExtra(GTIntentService.EXTRA_SERVICE_PID, android.os.Process.myPid())
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId())
                .putExtra(GTIntentService.EXTRA_ONLINE_STATE, pushOn));
    }

    private boolean isConnected() {
        return initialized && intentServiceClass != null && appContext != null;
    }

    private Intent intentServiceIntent() {
        return new Intent(appContext, intentServiceClass);
    }

    private void remember(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    private String clientId() {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(PREF_CLIENT_ID, id).apply();
        }
        return id;
    }

    private void start(Intent intent) {
        try {
            appContext.startService(intent);
        } catch (RuntimeException e) {
            // e.g. IllegalStateException when started from the background (API 26+).
            Log.w(TAG, "cannot start " + intent.getComponent(), e);
        }
    }
}
