/*
 * Runs under the zh-rHK resource qualifier, so the device is in Hong Kong Chinese before the app
 * starts. The app's chosen language is read from its config and the login button's text from the
 * layout, and a wrong password sent to the backend must come back as a toast in Chinese too.
 */
package com.rta.wms.picker;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.priberix.wms.picker.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On a zh-HK device the app chooses zh_HK, shows its texts and asks the backend for its messages in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rHK")
public class LanguageTest {

    @Test
    public void aHongKongDeviceGetsTheAppAndTheServerInChinese() throws Exception {
        Activity login = AppHost.loginScreen();
        assertEquals("zh_HK", ConfigManager.getSystemParamConfig().getAppLanguage());
        assertEquals("登入", ((Button) login.findViewById(R.id.login_btn)).getText().toString());

        ((EditText) login.findViewById(R.id.dm_account_edit)).setText("picker01");
        ((EditText) login.findViewById(R.id.dm_pwd_edit)).setText("Wrong@2024");
        login.findViewById(R.id.login_btn).performClick();
        // Up to three minutes for the refused login's toast; only the start of its text is then
        // compared.
        assertTrue(AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null, 180000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("賬號或密碼錯誤"));
    }
}
