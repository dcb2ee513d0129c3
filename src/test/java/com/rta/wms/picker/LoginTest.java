/*
 * Logs picker01 in through the login screen and checks what the backend recorded: a token, work
 * status 201 for the picker and, within 30 seconds, a push alias bind. AppHost.logIn returns the
 * intent the login started, which must name MainActivity.
 */
package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.priberix.wms.picker.activity.MainActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInThroughTheLoginScreenAgainstTheBackend() throws Exception {
        Activity login = AppHost.loginScreen();
        Intent started = AppHost.logIn(login, "picker01", "Pick@2024");

        assertNotNull("no screen after login", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        StandInState state = AppHost.backend().state();
        assertFalse(state.tokensOf("picker01").isEmpty());
        // The picker record is found by the account's userId; 201 is the status after login, while
        // logging out leaves 200.
        assertEquals("201", state.picker(state.account("picker01").userId).workStatus);
        assertTrue("push alias not bound", AppHost.await(() -> !state.callsTo(
                "priberix_push_service-GexinAliasService-forceBindAlias").isEmpty(), 30000));
        assertNotNull(FirebaseCrashlytics.getInstance()); // set up by the manifest's FirebaseInitProvider
    }
}
