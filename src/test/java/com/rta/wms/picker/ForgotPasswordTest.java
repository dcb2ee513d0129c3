package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.priberix.wms.picker.activity.ForgetPasswordActivityKtx;
import com.priberix.wms.picker.activity.MainActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The login screen's "forgot password" link resets picker01's password by an SMS code; the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void aPasswordResetBySmsCodeLogsIn() throws Exception {
        Activity login = AppHost.loginScreen();
        login.findViewById(R.id.user_forgetpass_txt).performClick();
        Intent forgot = AppHost.awaitStart(login, 10000);
        assertNotNull(forgot);
        assertEquals(ForgetPasswordActivityKtx.class.getName(), forgot.getComponent().getClassName());

        Activity reset = AppHost.start(forgot);
        StandInState state = AppHost.backend().state();
        String phone = state.account("picker01").phoneNo;
        ((EditText) reset.findViewById(R.id.phone_edit)).setText(phone);
        reset.findViewById(R.id.tv_get_code).performClick();
        assertTrue("no code sent", AppHost.await(() -> state.smsCodes.containsKey(phone), 30000));
        ((EditText) reset.findViewById(R.id.code_edit)).setText(state.smsCodes.get(phone));
        ((EditText) reset.findViewById(R.id.pass_edt)).setText("Reset@2025");
        reset.findViewById(R.id.user_submit_btn).performClick();
        // A successful reset is detected by the reset screen finishing.
        assertTrue("reset not done", AppHost.await(reset::isFinishing, 30000));

        // Reuses the first login activity instead of starting a new one, since the reset screen
        // was only opened on top of it.
        Intent main = AppHost.logIn(login, "picker01", "Reset@2025");
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
