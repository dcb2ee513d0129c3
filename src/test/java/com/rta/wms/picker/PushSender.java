package com.rta.wms.picker;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push tests' part of the Getui cloud and of the task download: messages as the server sends them. */
final class PushSender {

    private PushSender() {
    }

    /** The server's push message {title, content, extras: {type, msgId, key: value...}} as JSON. */
    static String message(int type, String msgId, String content, Object... extras) {
        JSONObject x = new JSONObject(true);
        x.put("type", type);
        x.put("msgId", msgId);
        for (int i = 0; i < extras.length; i += 2) {
            x.put((String) extras[i], extras[i + 1]);
        }
        JSONObject m = new JSONObject(true);
        m.put("title", "Picker");
        m.put("content", content);
        m.put("extras", x);
        return m.toJSONString();
    }

    /** Hands a pass-through message to the push SDK, which starts the app's GetuiIntentService (AppHost.await runs it). */
    static void push(String message) {
        assertTrue("push not connected", PushManager.getInstance().deliverTransmitMessage(message.getBytes(StandardCharsets.UTF_8)));
    }

    /** The notifications shown with this text. */
    static List<Notification> shown(String text) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> out = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                out.add(n);
            }
        }
        return out;
    }
}
