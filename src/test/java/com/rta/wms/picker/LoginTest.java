package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.priberix.wms.picker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInThroughTheLoginScreenAgainstTheBackend() throws Exception {
        Activity guide = AppHost.launch();
        AppHost.next(guide, 1500);
        guide.findViewById(R.id.enter_layout).performClick();
        Activity login = AppHost.next(guide, 100);
        ((EditText) login.findViewById(R.id.dm_account_edit)).setText("picker01");
        ((EditText) login.findViewById(R.id.dm_pwd_edit)).setText("Pick@2024");
        login.findViewById(R.id.login_btn).performClick();

        Intent started = AppHost.awaitStart(login, 60000);
        assertNotNull("no screen after login", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(AppHost.backend().state().tokensOf("picker01").isEmpty());
    }
}
