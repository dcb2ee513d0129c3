package com.rta.wms.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.priberix.wms.picker.activity.LoginActivity;
import com.priberix.wms.picker.view.StartTakingOrderDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Once the backend has dropped the session, the next call (answered GW1003) takes the user back to login. */
@RunWith(RobolectricTestRunner.class)
public class SessionLossTest {

    @Test
    public void aLostSessionLeadsBackToTheLoginScreen() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        // The session is ended after the main screen is up, so the login itself still succeeds and
        // only the later request is refused.
        AppHost.backend().state().endSessionsOf("picker01");

        Dialog startTaking = AppHost.dialog(StartTakingOrderDialog.class);
        startTaking.findViewById(R.id.tv_confirm).performClick();

        // Waits up to 180 s for the next screen started from main. The null check comes first so
        // that a missing start fails clearly instead of throwing on getComponent.
        Intent login = AppHost.awaitStart(main, 180000);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
