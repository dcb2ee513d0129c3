/*
 * Logs in, waits until the backend holds a push alias keyed by the user's id, then taps logout on
 * the My tab. The start of the login screen marks that logout has run; the backend must then show
 * work status 200, no token left, and within 30 seconds no alias.
 */
package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;

import com.priberix.wms.picker.activity.LoginActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The "My" tab's logout stops work, ends the token, unbinds the push alias and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void loggingOutFromTheSettingsTabEndsTheSession() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        String alias = String.valueOf(state.account("picker01").userId);
        // The alias is the userId as text; without waiting for the bind first, the later check
        // that it is gone could pass with no unbind at all.
        boolean bound = AppHost.await(() -> state.aliases.containsKey(alias), 30000);
        // On failure the message lists the bind calls the backend did see.
        assertTrue("not bound: " + state.callsTo("priberix_push_service-GexinAliasService-forceBindAlias"), bound);

        main.findViewById(R.id.radio3).performClick();
        assertTrue(AppHost.await(() -> main.findViewById(R.id.logout_btn) != null && main.findViewById(R.id.logout_btn).isShown(), 60000));
        main.findViewById(R.id.logout_btn).performClick();

        Intent login = AppHost.awaitStart(main, 180000);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("200", state.picker(state.account("picker01").userId).workStatus);
        assertTrue(state.tokensOf("picker01").isEmpty());
        // The unbind may land after the login screen starts, so it gets its own wait.
        assertTrue("alias still bound", AppHost.await(() -> !state.aliases.containsKey(alias), 30000));
    }
}
