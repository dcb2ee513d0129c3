package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.priberix.wms.picker.activity.ChangePhonePart1Activity;
import com.priberix.wms.picker.activity.ChangePhonePart2Activity;
import com.priberix.wms.picker.activity.LoginActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "My" tab's phone row verifies the current phone by code, binds a new one by code, stops work and logs out. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    @Test
    public void theBoundPhoneIsChangedByCodesAndTheAppLogsOut() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        shadowOf(main).clearNextStartedActivities(); // the battery settings the main screen asks for (Robolectric returns the latest start first)
        StandInState state = AppHost.backend().state();
        // The old number is captured before the flow, because the account's phoneNo is replaced by
        // the end of it.
        String oldPhone = state.account("picker01").phoneNo;
        String newPhone = "85269990001";
        main.findViewById(R.id.radio3).performClick();
        // The personal-settings row only exists once the selected tab is inflated, hence the wait
        // before clicking it.
        assertTrue(AppHost.await(() -> main.findViewById(R.id.setting_personal) != null && main.findViewById(R.id.setting_personal).isShown(), 60000));
        main.findViewById(R.id.setting_personal).performClick();
        Intent part1Intent = AppHost.awaitStart(main, 10000);
        assertNotNull(part1Intent);
        assertEquals(ChangePhonePart1Activity.class.getName(), part1Intent.getComponent().getClassName());

        Activity part1 = AppHost.start(part1Intent);
        part1.findViewById(R.id.tv_get_code).performClick();
        assertTrue("no code to the current phone", AppHost.await(() -> state.smsCodes.containsKey(oldPhone), 30000));
        ((EditText) part1.findViewById(R.id.code_edit)).setText(state.smsCodes.get(oldPhone));
        part1.findViewById(R.id.user_submit_btn).performClick();
        // Part 2 is started by the part 1 screen, so the next start is awaited on `part1`, not on
        // `main`.
        Intent part2Intent = AppHost.awaitStart(part1, 30000);
        assertNotNull(part2Intent);
        assertEquals(ChangePhonePart2Activity.class.getName(), part2Intent.getComponent().getClassName());

        Activity part2 = AppHost.start(part2Intent);
        ((EditText) part2.findViewById(R.id.phone_edit)).setText(newPhone);
        part2.findViewById(R.id.tv_get_code).performClick();
        // The code is sent to the number typed into part 2, so it is keyed by `newPhone`.
        assertTrue("no code to the new phone", AppHost.await(() -> state.smsCodes.containsKey(newPhone), 30000));
        ((EditText) part2.findViewById(R.id.code_edit)).setText(state.smsCodes.get(newPhone));
        part2.findViewById(R.id.user_submit_btn).performClick();

        // Submitting part 2 leads to the login screen. Of all the steps this one waits longest,
        // 60000 ms.
        Intent login = AppHost.awaitStart(part2, 60000);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The server-side effects are checked only after the login screen appears, so each of the
        // three results is complete by then.
        assertEquals(newPhone, state.account("picker01").phoneNo);
        assertEquals("200", state.picker(state.account("picker01").userId).workStatus);
        assertTrue(state.tokensOf("picker01").isEmpty());
    }
}
