package com.rta.wms.picker;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.media.SoundPool;

import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.util.NewOrderReminder;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Started with the app, the foreground check service posts its notification and, once logged in, asks the
 * server for the tasks still waiting to be picked; as picker01 has some, the new-order reminder sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderReminderTest {

    @Test
    public void theCheckServiceRemindsOfWaitingTasks() throws Exception {
        AppHost.mainScreen("picker01", "Pick@2024");
        Application app = RuntimeEnvironment.getApplication();
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(112);
        assertEquals("foregroundNotification", shown.getChannelId());

        StandInState state = AppHost.backend().state();
        assertTrue(AppHost.await(() -> state.callsTo("priberix-fulfillment-pick-api-AllotTaskDubbo-getOffWaitPickOrder2").stream()
                .anyMatch(c -> "picker01".equals(c.account) && "0000".equals(c.answerCode)), 150000));
        Field last = NewOrderReminder.class.getDeclaredField("lastRemindTime"); // set once the reminder's thread has asked for its sample
        last.setAccessible(true);
        assertTrue(AppHost.await(() -> last.getLong(NewOrderReminder.getInstance()) != 0, 60000));
        // Android reports the loaded sample to the pool's listener; Robolectric's pool waits to be told.
        Field pool = PlayAudioManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        PlayAudioManager audio = PlayAudioManager.getInstance(app);
        assertTrue(AppHost.await(() -> {
            SoundPool p = (SoundPool) pool.get(audio);
            if (p != null) {
                shadowOf(p).notifyResourceLoaded(R.raw.has_new_order, true);
            }
            return p != null && shadowOf(p).wasResourcePlayed(R.raw.has_new_order);
        }, 60000));
    }
}
