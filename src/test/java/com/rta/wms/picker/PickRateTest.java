package com.rta.wms.picker;

import android.app.Activity;
import android.widget.TextView;

import com.priberix.wms.picker.activity.MyAchievementActivity2;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pick-rate screen shows the store's target and the picker's current pick rate as the server counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class PickRateTest {

    @Test
    public void pickRateScreenShowsTheStoreTargetAndTheCurrentRate() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        StandInState.Picker picker = state.picker(state.account("picker01").userId);
        StandInState.Store store = state.stores.get(picker.erpStoreId);
        // Taken before the screen asks the server, as the upper bound.
        long before = rate(state, picker);
        main.findViewById(R.id.radio1).performClick();
        assertTrue(AppHost.await(() -> main.findViewById(R.id.pick_rate_view) != null && main.findViewById(R.id.pick_rate_view).isShown(), 10000));
        main.findViewById(R.id.pick_rate_view).performClick(); // the pick tasks tab's rate opens its detail
        Activity screen = AppHost.start(AppHost.awaitStart(main, 10000));
        assertEquals(MyAchievementActivity2.class, screen.getClass());

        TextView current = screen.findViewById(R.id.tv_current_rate);
        assertTrue(AppHost.await(() -> current.getText().length() > 0, 30000));
        long shown = Long.parseLong(current.getText().toString());
        assertTrue(shown + " not within the server's rate while the screen loaded", rate(state, picker) <= shown && shown <= before);
        assertEquals(String.valueOf(store.targetPickRate), ((TextView) screen.findViewById(R.id.tv_target_rate)).getText().toString());
        assertEquals(store.erpStoreName, ((TextView) screen.findViewById(R.id.tv_storeName)).getText().toString());
    }

    /** Wares picked today per online hour, from the stand-in's state now. */
    private static long rate(StandInState state, StandInState.Picker picker) {
        synchronized (state) {
            long online = picker.onlineTime(System.currentTimeMillis());
            // Multiplies before dividing to keep integer precision: 30 wares over 1,800,000 ms
            // online give 30 × 3,600,000 / 1,800,000 = 60 an hour; no online time gives 0 instead
            // of dividing by zero.
            return online > 0 ? picker.pickWareNum * 3_600_000L / online : 0;
        }
    }
}
