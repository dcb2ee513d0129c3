/*
 * Checks that the running application is DPApplication, that a launcher start opens
 * FrontGuideActivity, and that tapping its enter layout leads to LoginActivity with the login
 * button shown.
 */
package com.rta.wms.picker;

import android.app.Activity;

import com.priberix.wms.picker.activity.FrontGuideActivity;
import com.priberix.wms.picker.activity.LoginActivity;
import com.priberix.wms.picker.base.DPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromTheLauncherAndShowsTheLoginScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DPApplication);
        Activity guide = AppHost.launch();
        assertEquals(FrontGuideActivity.class, guide.getClass());
        Activity shown = AppHost.next(guide, 1500);
        // The second AppHost.next call, made after the tap, is the one whose screen is checked to
        // be the login screen.
        guide.findViewById(R.id.enter_layout).performClick();
        shown = AppHost.next(guide, 100);
        assertEquals(LoginActivity.class, shown.getClass());
        assertTrue(shown.findViewById(R.id.login_btn).isShown());
    }
}
