/*
 * Turns off the settings page's sound switch and checks that the next push notification is posted
 * without the default sound but with the default vibration. It first checks that both switches
 * start on. It then hands a transmit message to the Getui PushManager and finds the intent service
 * start it queued. It runs that service by hand with Robolectric. Last, it picks the posted
 * notification by its text and checks the sound and vibrate bits of its defaults.
 */
package com.rta.wms.picker;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.getui.GetuiIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page's sound switch, turned off, takes the sound off the next push notification; vibration stays. */
@RunWith(RobolectricTestRunner.class)
public class NotifySwitchesTest {

    @Test
    public void turningTheSoundOffPostsThePushWithoutSound() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        main.findViewById(R.id.radio3).performClick();
        assertTrue(AppHost.await(() -> main.findViewById(R.id.setting_sound_enable).isShown(), 60000));
        CompoundButton sound = main.findViewById(R.id.setting_sound_enable);
        // Both switches must start on, so the later vibration check shows that only the sound
        // switch changed.
        assertTrue(sound.isChecked() && ((CompoundButton) main.findViewById(R.id.setting_vibrate_enable)).isChecked());
        sound.performClick();
        assertFalse(sound.isChecked());

        Application app = RuntimeEnvironment.getApplication();
        // The notification text "2 new orders" in this payload is the text used below to find the
        // posted notification.
        String push = "{\"title\":\"Picker\",\"content\":\"2 new orders\",\"extras\":{\"type\":1,\"msgId\":\"m-1\"}}";
        assertTrue(PushManager.getInstance().deliverTransmitMessage(push.getBytes(StandardCharsets.UTF_8)));
        Intent delivered;
        // Started-service intents are taken off Robolectric's queue until one carries the
        // transmit-message extra, and other starts are skipped. A null intent ends the loop once
        // the queue is empty.
        do {
            delivered = shadowOf(app).getNextStartedService();
        } while (delivered != null && !delivered.hasExtra(GTIntentService.EXTRA_TRANSMIT_MESSAGE));
        assertNotNull(delivered);
        // Robolectric does not run started services by itself, so the Getui intent service is
        // built and given the delivered intent here.
        Robolectric.buildService(GetuiIntentService.class, delivered).create().startCommand(0, 1);

        Notification posted = null;
        // If several notifications carry the text, the last one listed is kept.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("2 new orders".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                posted = n;
            }
        }
        assertNotNull(posted);
        // Both checks mask defaults, so other bits set on the notification do not affect them.
        assertEquals(0, posted.defaults & Notification.DEFAULT_SOUND);
        assertEquals(Notification.DEFAULT_VIBRATE, posted.defaults & Notification.DEFAULT_VIBRATE);
    }
}
