/*
 * Logs in with an expired password and gets back the intent of the change-password screen instead
 * of the main screen. It fills in the old password and the new one twice, submits, and waits for
 * the app to return to login. Then it logs in with the new password. AppHost.logIn returns the
 * intent it started, so each step checks which screen that intent names.
 */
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

/** The backend marks picker02's password expired; login leads to the change, and the new one works. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredPasswordTest {

    @Test
    public void anExpiredPasswordIsChangedAndTheNewOneLogsIn() throws Exception {
        Intent change = AppHost.logIn(AppHost.loginScreen(), "picker02", "Expired@2023");
        assertNotNull(change);
        assertEquals(UpdatePasswordActivity.class.getName(), change.getComponent().getClassName());

        Activity pwd = AppHost.start(change);
        ((EditText) pwd.findViewById(R.id.reset_pwd_old_edt)).setText("Expired@2023");
        ((EditText) pwd.findViewById(R.id.reset_pwd_new_edt)).setText("Fresh@2025");
        ((EditText) pwd.findViewById(R.id.reset_pwd_new_again_edt)).setText("Fresh@2025");
        pwd.findViewById(R.id.submit_reset_pwd_btn).performClick();

        Intent login = AppHost.awaitStart(pwd, 180000);
        assertNotNull(AppHost.backend().state().calls.toString(), login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A fresh login screen is started from the returned intent before the new password is
        // tried.
        Intent main = AppHost.logIn(AppHost.start(login), "picker02", "Fresh@2025");
        // The failure message gathers the last toast and the backend calls to show why no screen
        // followed.
        assertNotNull("no screen after the new password's login; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                + "; calls: " + AppHost.backend().state().calls, main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
