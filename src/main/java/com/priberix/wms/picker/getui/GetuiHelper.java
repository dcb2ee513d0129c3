/*
 * Builds a low-importance foreground notification for Android O and later, and binds or unbinds
 * the push client id to the logged-in user id through app proxy requests. registerGetui proceeds
 * only with a session token, a non-empty client id, a positive user id and a network connection,
 * and it marks the global config as bound only when the server call succeeds. unRegisterGetui
 * clears that bound flag before any check, so locally the app reads as unbound even when the
 * unbind request is skipped or fails.
 */
package com.priberix.wms.picker.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.session.ConfigHolder;

@Instrumented
public class GetuiHelper {
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Notification foregroundNotification (Context context) {
        NotificationManager manager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every call; Android keeps an existing channel with the same
        // id, so a changed importance here would not reach installs that already have it.
        NotificationChannel channel = new NotificationChannel("foregroundNotification", "foregroundNotification", NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(channel);
        // No title or text is set; the large icon is the launcher icon decoded through the
        // instrumented bitmap factory.
        Notification.Builder builder = new Notification.Builder(context)
                .setChannelId("foregroundNotification")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        return builder.build();

    }

    public static void registerGetui() {
        // Without a session token nothing is sent, and the log line is the only trace.
        if (TextUtils.isEmpty(ConfigHolder.getUserConfig().getToken())) {
            Logger2.d("GetuiUtils", "token is null,return");
            return;
        }
        final String clientid = ConfigManager.getGlobalConfig().getGetuiRegistrationId();
        Logger2.d("GetuiUtils", "clientid = " + clientid);
        Logger2.d("GetuiUtils", "userId = " + LocalDataManager.getUserId());
        // All three conditions must hold; a skipped request leaves the bound flag at its previous
        // value.
        if (StringUtil.isEmpty(clientid) || !(LocalDataManager.getUserId()>0) ||
                !NetworkUtil.hasConnection()) {
            return;
        }
        // The user id is sent as a decimal string, e.g. user 42 becomes "42".
        ApiClient.appProxyRequest("priberix_push_service-GexinAliasService-forceBindAlias", new BindGetuiParams(1, clientid,
                String.valueOf(LocalDataManager.getUserId())), new ResultCallback<Void>() {
            @Override
            public void onResult(Void result) {
                Logger2.d("GetuiUtils", "getui bind success!");
                // Only a successful bind sets the flag; an error is logged and the flag is left
                // unchanged.
                ConfigManager.getGlobalConfig().setGetuiBinded(true);
            }

            @Override
            public void onResultError(String errorMsg, int resultCode) {
                Logger2.d("GetuiUtils", "getui bind fail,msg = " + errorMsg);
            }
        });

    }

    public static void unRegisterGetui() {
        ConfigManager.getGlobalConfig().setGetuiBinded(false);
        final String clientid = ConfigManager.getGlobalConfig().getGetuiRegistrationId();
        // Unlike registerGetui there is no token check here, so unbinding can still go out after
        // the token is gone, as long as the user id is positive.
        if (StringUtil.isEmpty(clientid) || !(LocalDataManager.getUserId()>0) ||
                !NetworkUtil.hasConnection()) {
            return;
        }
        // Same parameters as the bind call but the unbind-all endpoint; neither outcome changes
        // local state.
        ApiClient.appProxyRequest("priberix_push_service-GexinAliasService-unBindAliasAll", new BindGetuiParams(1, clientid,
                String.valueOf(LocalDataManager.getUserId())), new ResultCallback<Void>() {
            @Override
            public void onResult(Void result) {
                Logger2.d("GetuiUtils", "getui unbind success!");
            }

            @Override
            public void onResultError(String errorMsg, int resultCode) {
                Logger2.d("GetuiUtils", "getui unbind fail,msg = " + errorMsg);
            }
        });

    }
}
