/*
 * Two tries on one login screen, checked against what the backend recorded. A password of spaces
 * has to be caught by the app: after a second of waiting, no login call is logged. A wrong
 * password does reach the backend; the refusal shows as a toast and the login screen stays, with
 * no screen started and no token issued for picker01.
 */
package com.rta.wms.picker;

import android.app.Activity;
import android.widget.EditText;

import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginRefusedTest {

    @Test
    public void anEmptyFieldSendsNothingAndAWrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = AppHost.loginScreen();
        StandInState state = AppHost.backend().state();

        ((EditText) login.findViewById(R.id.dm_account_edit)).setText("picker01");
        ((EditText) login.findViewById(R.id.dm_pwd_edit)).setText("   ");
        login.findViewById(R.id.login_btn).performClick();
        // A condition that never holds, so this just waits the full second for any call the click
        // might still send.
        AppHost.await(() -> false, 1000);
        assertTrue(state.callsTo("pickApp/v1/login").isEmpty());

        ((EditText) login.findViewById(R.id.dm_pwd_edit)).setText("Wrong@2024");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null, 180000));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast != null && toast.startsWith("Wrong account or password"));
        // No next screen started and the login screen not finishing: a refused login leaves the
        // user on it.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(state.tokensOf("picker01").isEmpty());
    }
}
