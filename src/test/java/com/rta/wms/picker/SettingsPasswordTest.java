package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.priberix.wms.picker.activity.LoginActivity;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.activity.UpdatePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "My" tab's password row changes the password; the app logs out and the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPasswordTest {

    @Test
    public void thePasswordChangedFromTheSettingsTabLogsIn() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        shadowOf(main).clearNextStartedActivities(); // the battery settings the main screen asks for (Robolectric returns the latest start first)
        main.findViewById(R.id.radio3).performClick();
        assertTrue(AppHost.await(() -> main.findViewById(R.id.setting_pwd) != null && main.findViewById(R.id.setting_pwd).isShown(), 60000));
        main.findViewById(R.id.setting_pwd).performClick();
        Intent change = AppHost.awaitStart(main, 10000);
        assertNotNull(change);
        assertEquals(UpdatePasswordActivity.class.getName(), change.getComponent().getClassName());

        Activity pwd = AppHost.start(change);
        ((EditText) pwd.findViewById(R.id.reset_pwd_old_edt)).setText("Pick@2024");
        ((EditText) pwd.findViewById(R.id.reset_pwd_new_edt)).setText("Settings@2025");
        ((EditText) pwd.findViewById(R.id.reset_pwd_new_again_edt)).setText("Settings@2025");
        pwd.findViewById(R.id.submit_reset_pwd_btn).performClick();

        Intent login = AppHost.awaitStart(pwd, 60000);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity again = AppHost.start(login);
        Intent next = AppHost.logIn(again, "picker01", "Settings@2025");
        while (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppHost.awaitStart(again, 60000); // a main-screen call in flight at the change met the ended token (GW1003) and logged out once more
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
