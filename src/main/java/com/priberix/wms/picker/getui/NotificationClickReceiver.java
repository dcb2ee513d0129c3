/*
 * Handles the broadcast sent when a push notification is tapped: it parses the JSON "extras"
 * string into a push message, cancels that notification by its push id, and routes the user.
 * Logged-out users go to the login screen; logged-in users go to the main screen with a flag
 * asking it to refresh the wait-pick list, plus the message extras when present. Any exception
 * during parsing or launching is caught and only logged.
 */
package com.priberix.wms.picker.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.activity.LoginActivity;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.util.NotificationUtil;
import com.priberix.wms.picker.util.Logger2;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * Notification点击后广播
     */
    public static String ACTION_NAME = "NotificationClickAction";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled; the payload comes from the "extras" string extra.
        if (intent.getAction().equals(ACTION_NAME)) {
            String extrasJson = intent.getStringExtra("extras");
            processNotificationOnClick(context, extrasJson);
        }
    }

    private void processNotificationOnClick(Context context, String msgStr) {
        try {
            // Parsing runs before any logging, so a malformed payload goes straight to the catch
            // block without cancelling or navigating.
            GetuiPushMsg msg = JSON.parseObject(msgStr, GetuiPushMsg.class);
            Logger2.i("NotificationClickReceiver", " processNotificationOnClick, message:" + msgStr);
            Logger2.d("NotificationClickReceiver", "用户点击打开了通知");
            Logger2.d("NotificationClickReceiver", "pushId = " + msg.pushId);
            // Cancelling comes before routing, so every branch that gets this far dismisses the
            // notification.
            NotificationUtil.getInstance(context).cancelNotify(msg.pushId);             //关闭该通知
            PushMsgExtra extra = msg.extras;
            // Without extras the main screen gets the plain refresh_wait_pick flag instead of the
            // from-server flag, and no extra bundle.
            if (extra == null) {                                   //没有扩展数据
                if (ConfigManager.getLoginConfig().isLogin()) {                     //判断是否登录,如果登录，跳转到主页面，如果没有登录跳到登录页面
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("refresh_wait_pick", true);//刷新待拣货任务列表
                    context.startActivity(intent);
                } else {
                    Intent updateUserCode = new Intent();
                    updateUserCode.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    updateUserCode.setClass(context, LoginActivity.class);
                    context.startActivity(updateUserCode);
                }
                return;
            }

            int pushType = extra.type;
            Intent intent = new Intent();
            if (ConfigManager.getLoginConfig().isLogin()) {             //判断是否登录
                if (pushType == 7) {
                    String taskIds = msg.extras.data;
                } else if (pushType == 11) {
                    launchMainActivity(context, msg, intent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new BaseEvent(28));
                        }
                    }, 1000);

                } else {
                    // Every other type simply opens the main screen with the extras.
                    launchMainActivity(context, msg, intent);
                }
            } else {                        //没有登录，跳到登录页面
                // The reused intent gets only flags and the login class, so the push extras are
                // not passed on.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            Logger2.d("NotificationClickReceiver", "exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The extras are serialized back to JSON under the bundle key "extra"; NEW_TASK is needed
     * because the activity is started from a receiver context, not an activity.
     */
    private void launchMainActivity(Context context, GetuiPushMsg msg, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putString("extra", msg.extras.toJson());
        intent.setClass(context, MainActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("refresh_wait_pick_from_server", true);//刷新待拣货任务列表
        context.startActivity(intent);
    }

}
