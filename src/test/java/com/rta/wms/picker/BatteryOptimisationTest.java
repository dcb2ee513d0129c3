package com.rta.wms.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen asks the system to exempt the app from battery optimisation, and stops asking once it is exempt. */
@RunWith(RobolectricTestRunner.class)
public class BatteryOptimisationTest {

    @Test
    public void theMainScreenAsksForTheExemptionUntilItIsGiven() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        Intent asked = request(main);
        assertNotNull("no battery-optimisation request", asked);
        assertEquals("package:" + main.getPackageName(), String.valueOf(asked.getData()));

        shadowOf((PowerManager) main.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(main.getPackageName(), true);
        assertNull(request(AppHost.start(main.getIntent())));
    }

    /** The battery-optimisation request among the screens the activity started, or null. */
    private static Intent request(Activity activity) {
        Intent found = null;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            found = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(i.getAction()) ? i : found;
        }
        return found;
    }
}
