// Stand-in for com.igexin.sdk.GTIntentService of the Getui push SDK (com.getui:gtsdk), which no
// registry here serves. Written from the app's caller: getui/GetuiIntentService overrides the seven
// callbacks below. The intent extras are this stand-in's own format (see PushManager).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Base of the app's push intent service. The push service (here: PushManager) starts the app's
 * subclass with an intent; each extra below that the intent carries becomes one callback, in the
 * order the constants are listed, called on the thread that runs onStartCommand (the main
 * thread), with the service itself as the Context. The service then stops itself.
 *
 * <p>Under Robolectric, Context.startService only records the intent; a test runs it with
 * {@code Robolectric.buildService(GetuiIntentService.class, shadowOf(app).getNextStartedService())
 * .create().startCommand(0, 1)}.
 */
public abstract class GTIntentService extends Service {
    /** int: {@link #onReceiveServicePid}. */
    public static final String EXTRA_SERVICE_PID = "com.igexin.sdk.extra.SERVICE_PID";
    /** String: {@link #onReceiveClientId}. */
    public static final String EXTRA_CLIENT_ID = "com.igexin.sdk.extra.CLIENT_ID";
    /** boolean: {@link #onReceiveOnlineState}. */
    public static final String EXTRA_ONLINE_STATE = "com.igexin.sdk.extra.ONLINE_STATE";
    /** GTCmdMessage: {@link #onReceiveCommandResult}. */
    public static final String EXTRA_COMMAND_RESULT = "com.igexin.sdk.extra.COMMAND_RESULT";
    /** GTNotificationMessage: {@link #onNotificationMessageArrived}. */
    public static final String EXTRA_NOTIFICATION_ARRIVED = "com.igexin.sdk.extra.NOTIFICATION_ARRIVED";
    /** GTNotificationMessage: {@link #onNotificationMessageClicked}. */
    public static final String EXTRA_NOTIFICATION_CLICKED = "com.igexin.sdk.extra.NOTIFICATION_CLICKED";
    /** GTTransmitMessage: {@link #onReceiveMessageData}. */
    public static final String EXTRA_TRANSMIT_MESSAGE = "com.igexin.sdk.extra.TRANSMIT_MESSAGE";

    public GTIntentService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                dispatch(intent);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @SuppressWarnings("deprecation")
    private void dispatch(Intent intent) {
        Context context = this;
        if (intent.hasExtra(EXTRA_SERVICE_PID)) {
            onReceiveServicePid(context, intent.getIntExtra(EXTRA_SERVICE_PID, 0));
        }
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        if (intent.hasExtra(EXTRA_ONLINE_STATE)) {
            onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE_STATE, false));
        }
        if (intent.hasExtra(EXTRA_COMMAND_RESULT)) {
            onReceiveCommandResult(context, (GTCmdMessage) intent.getSerializableExtra(EXTRA_COMMAND_RESULT));
        }
        if (intent.hasExtra(EXTRA_NOTIFICATION_ARRIVED)) {
            onNotificationMessageArrived(context,
                    (GTNotificationMessage) intent.getSerializableExtra(EXTRA_NOTIFICATION_ARRIVED));
        }
        if (intent.hasExtra(EXTRA_NOTIFICATION_CLICKED)) {
            onNotificationMessageClicked(context,
                    (GTNotificationMessage) intent.getSerializableExtra(EXTRA_NOTIFICATION_CLICKED));
        }
        if (intent.hasExtra(EXTRA_TRANSMIT_MESSAGE)) {
            onReceiveMessageData(context, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_TRANSMIT_MESSAGE));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onReceiveServicePid(Context context, int pid) {
    }

    public void onReceiveClientId(Context context, String clientId) {
    }

    public void onReceiveOnlineState(Context context, boolean online) {
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
    }
}
