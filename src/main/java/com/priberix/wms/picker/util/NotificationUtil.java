/*
 * Shows push messages as system notifications and cancels them. A single instance holds the
 * NotificationManager and the context from the latest getInstance call, since each call after the
 * first re-runs init with the new context. sendPushNotify builds the notification, points its tap
 * at NotificationClickReceiver with the message as JSON, and records ids of type-1 messages in a
 * static list that cancelAllotNotify later cancels and clears. resumePush and stopPush toggle the
 * push SDK without touching the instance.
 */
package com.priberix.wms.picker.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.priberix.image.R;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.getui.GetuiPushMsg;
import com.priberix.wms.picker.getui.NotificationClickReceiver;
import com.priberix.wms.picker.getui.PushMsgExtra;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NotificationUtil instance;

    private NotificationUtil(Context c){
        this.init(c);
    }

    /**
     * Static and unsynchronized; filled by sendPushNotify and emptied only by cancelAllotNotify,
     * and the same pushId can be added twice if it arrives twice.
     */
    private static List<Integer> pendingNotifyIds = new ArrayList<>();

    private NotificationManager notificationManager;
    private Context context;

    private void init(Context ctx) {
        Logger2.d("NotificationUtil", "init notification");
        context = ctx;

        // 取得本app的notification
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationUtil getInstance(Context ctx) {
        if (instance == null) {
            synchronized (NotificationUtil.class){
                if(instance == null){
                    instance = new NotificationUtil(ctx);
                }
            }
        } else {
            // Later calls swap in the given context and re-fetch the manager, so the instance
            // always uses the most recent context.
            instance.init(ctx);
        }

        return instance;
    }

    public static void resumePush() {
        PushManager.getInstance().turnOnPush(PickerAppHelper.getContext());
    }

    public static void stopPush() {
        PushManager.getInstance().turnOffPush(PickerAppHelper.getContext());
    }

    /**
     * 删除所有的notify内容
     */
    public void cancelAllNotify() {
        try {
            notificationManager.cancelAll();
        } catch (Exception ex) {
            Logger2.e("NotificationUtil", "exception"+ ex.getMessage());
        }
    }

    /**
     * 取消拣货追加
     */
    public void cancelAllotNotify() {
        for (Integer pushId : pendingNotifyIds) {
            cancelNotify(pushId);
        }
        // Cleared after the loop, since removing inside the for-each would throw
        // ConcurrentModificationException.
        pendingNotifyIds.clear();
    }

    /**
     * 取消通知
     *
     * @param id
     */
    public void cancelNotify(int id) {
        try {
            notificationManager.cancel(id);
            Logger2.i("NotificationUtil", "cancel id : " + id);
        } catch (Exception ex) {
            Logger2.e("NotificationUtil", "exception"+ ex.getMessage());
        }
    }

    public void sendPushNotify(GetuiPushMsg msg) {
        sendPushNotify(msg, false);
    }

    public void sendPushNotify(GetuiPushMsg msg, boolean silence) {
        Logger2.d("NotificationUtil", "sendPushNotify,silent:" + silence);
        String title;
        String text;
        try {
            title = msg.title;
            if (TextUtils.isEmpty(title)) {
                title = context.getResources().getString(R.string.app_name);
            }

            text = msg.content;
            // A message with no content is dropped without any notification, whereas an empty
            // title only falls back to the app name.
            if (StringUtil.isEmpty(text)) {
                Logger2.d("NotificationUtil", "sendPushNotify content is null return");
                return;
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(PickerAppHelper.getContext())
                    .setSmallIcon(com.rta.wms.picker.R.mipmap.ic_launcher).setContentTitle(title)
                    .setContentText(text);
            boolean enableSound = false;
            boolean enableVibrate = false;
            // silence forces both flags off regardless of the user's saved settings.
            if (!silence) {
                enableSound = LocalDataManager.isNotiSoundEnable();
                enableVibrate = LocalDataManager.isNotiVibrateEnable();
            }

            // Lights are always on; sound and vibrate are added per flag, e.g. sound off and
            // vibrate on gives DEFAULT_LIGHTS | DEFAULT_VIBRATE.
            int nFlag;
            if(enableSound || enableVibrate){
                if(enableSound && enableVibrate){
                    nFlag = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND
                            | Notification.DEFAULT_VIBRATE;
                } else if(!enableSound && enableVibrate){
                    nFlag = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
                } else{
                    nFlag = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
                }
            } else{
                nFlag = Notification.DEFAULT_LIGHTS;
            }

            // 设置通知选项
            builder.setDefaults(nFlag);

            Intent intent = new Intent(context, NotificationClickReceiver.class).setAction(NotificationClickReceiver.ACTION_NAME);
            intent.putExtra("extras", msg.toJson());

            // Using pushId as the request code keeps each message's PendingIntent separate, and
            // FLAG_UPDATE_CURRENT replaces the extras when the same id is reused.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(PickerAppHelper.getContext(), msg.pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            //执行通知
            notificationManager.notify(msg.pushId, builder.build());

            // 记录拣货推送的通知id，以便统一取消
            PushMsgExtra extra = msg.extras;
            if (extra != null) {
                // Only type 1 extras are tracked for bulk cancellation; other types stay until
                // cancelled by id or by cancelAllNotify.
                if (extra.type == 1) {
                    pendingNotifyIds.add(msg.pushId);
                }
            }
        } catch (Exception ex) {
            // Any exception, including the one from a null msg, is logged and swallowed rather
            // than thrown to the caller.
            Logger2.e("NotificationUtil", ex.getMessage());
        }
    }

}
