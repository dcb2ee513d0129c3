package com.rta.wms.picker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H4: on a fresh install the launcher screen asks for the camera, phone and storage permissions through the
 * permission library (PermissionCompat's headless fragment). A denial the system may ask again shows the reasons
 * dialog, whose OK asks again; once all are granted the guide goes on to its enter button and the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void aDenialAsksAgainAndTheGrantLetsTheGuideGoOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity guide = AppHost.launch(new String[0]); // nothing granted yet
        assertTrue(AppHost.await(() -> shadowOf(guide).getLastRequestedPermission() != null, 60000));
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));

        // the picker denies the camera (not for ever: the system would ask again) and allows the rest
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, 0, 0, 0});
        assertTrue(AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 60000));
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(guide.getString(com.priberix.wms.permission.R.string.permission_ask_tips), shadowOf(reasons).getMessage().toString());
        assertEquals(View.GONE, guide.findViewById(R.id.enter_layout).getVisibility());

        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(() -> shadowOf(guide).getLastRequestedPermission() != asked, 60000));
        ShadowActivity.PermissionsRequest again = shadowOf(guide).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        guide.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[]{0, 0, 0, 0});
        assertTrue(AppHost.await(() -> guide.findViewById(R.id.enter_layout).getVisibility() == View.VISIBLE, 60000));
        guide.findViewById(R.id.enter_layout).performClick();
        Intent next = AppHost.awaitStart(guide, 60000);
        assertTrue(next != null && next.getComponent().getClassName().endsWith(".LoginActivity"));
    }
}
