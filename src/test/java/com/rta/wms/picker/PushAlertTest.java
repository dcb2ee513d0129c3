package com.rta.wms.picker;

import android.app.Notification;
import android.content.Intent;
import android.media.SoundPool;

import com.priberix.wms.picker.activity.LoginActivity;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.util.NewOrderReminder;
import com.priberix.wms.picker.view.StartTakingOrderDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static com.rta.wms.picker.PushSender.message;
import static com.rta.wms.picker.PushSender.push;
import static com.rta.wms.picker.PushSender.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushed alerts sound (1, 11) and refresh the grab list (6), a payload that is not JSON is dropped; a tap
 * on a push notification opens the main screen, a kick (10) logs out, and a later tap opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAlertTest {

    private static final String GRAB_LIST = "priberix-fulfillment-pick-api-GrabOrderDubbo-grabOrderList";

    @Test
    public void alertsUntilTheUserIsKickedOut() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        AppHost.dialog(StartTakingOrderDialog.class).findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppHost.await(LocalDataManager::canPick, 60000));
        AppHost.await(() -> false, 3000);

        push("New task assigned"); // a payload that is not JSON is dropped, and the next one is taken
        push(message(1, "a-1", "New task assigned"));
        assertTrue("no task sound", played(R.raw.order_allot));
        List<Notification> allot = shown("New task assigned"); // a later reload of the task list takes it down
        int lists = state.callsTo(GRAB_LIST).size();
        push(message(6, "a-6", "New orders to grab"));
        assertTrue("grab list not reloaded", AppHost.await(() -> state.callsTo(GRAB_LIST).size() > lists, 30000));
        Field last = NewOrderReminder.class.getDeclaredField("lastRemindTime"); // a reminder within 15 s of the last is dropped,
        last.setAccessible(true);                                                 // and the background check sounds them too
        AppHost.await(() -> System.currentTimeMillis() - last.getLong(NewOrderReminder.getInstance()) > 15000, 60000);
        long reminded = last.getLong(NewOrderReminder.getInstance());
        push(message(11, "a-11", "New orders are waiting")); // the sample loads only once the reminder's thread has asked for it
        assertTrue("no reminder", AppHost.await(() -> last.getLong(NewOrderReminder.getInstance()) != reminded, 30000));
        assertTrue("no new-order sound", played(R.raw.has_new_order));

        allot.get(0).contentIntent.send();
        Intent opened = AppHost.awaitStart(main, 10000);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("refresh_wait_pick_from_server", false));

        push(message(10, "a-10", "You have been signed out"));
        Intent login = AppHost.awaitStart(main, 60000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(state.tokensOf("picker01").isEmpty());
        shown("New orders are waiting").get(0).contentIntent.send();
        assertEquals(LoginActivity.class.getName(), AppHost.awaitStart(main, 10000).getComponent().getClassName());
    }

    /** Plays the audio system's part: reports the app's sample loaded, then looks whether it was played. */
    private static boolean played(int sound) throws Exception {
        Field instance = PlayAudioManager.class.getDeclaredField("sInstance");
        Field pool = PlayAudioManager.class.getDeclaredField("soundPool");
        instance.setAccessible(true);
        pool.setAccessible(true);
        return AppHost.await(() -> {
            Object audio = instance.get(null);
            SoundPool p = audio == null ? null : (SoundPool) pool.get(audio);
            if (p == null) {
                return false;
            }
            try {
                shadowOf(p).notifyResourceLoaded(sound, true);
            } catch (IllegalArgumentException notLoadedYet) {
                return false;
            }
            return shadowOf(p).wasResourcePlayed(sound);
        }, 30000);
    }
}
