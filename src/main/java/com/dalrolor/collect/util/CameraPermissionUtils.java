/*
 * Checks the camera permission and, when it is missing, either requests it or offers the app's
 * system settings page. A private SharedPreferences flag records that a request has been made; the
 * settings dialog appears only when that flag is set and EasyPermissions reports a permanent
 * denial. It returns true only when the permission is already granted; in every other case it
 * returns false at once, and the outcome of any request goes to the activity's permission handling
 * under requestCode 1002.
 */
package com.dalrolor.collect.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.dalrolor.collect.R;
import com.dalrolor.collect.ui.activity.BaseActivity;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class CameraPermissionUtils {
    /**
     * Passed to the permission request; the activity's result handling must match this value to
     * recognize the camera result.
     */
    private static int requestCode = 1002;
    private static final String PREFS_NAME = "camera_permission_prefs";
    private static final String KEY_REQUESTED = "camera_permission_requested";
    public final static boolean checkIsOpen(final BaseActivity activity) {
        if (!EasyPermissions.hasPermissions(
                activity,
                android.Manifest.permission.CAMERA)) {
            final SharedPreferences prefs =
                    activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // The flag is needed because a permanent-denial check alone also reports true for a
            // permission that was never requested, so without it a first-time user would be sent
            // to settings instead of being asked.
            if (prefs.getBoolean(KEY_REQUESTED, false)
                    && EasyPermissions.permissionPermanentlyDenied(
                    activity, Manifest.permission.CAMERA)){
                DialogUtils.showNewCommonDialog(
                        activity,
                        null,
                        activity.getString(R.string.hint_un_start_camera),
                        activity.getString(R.string.common_cancel),
                        activity.getString(R.string.hint_goto_setting),
                        null,
                        new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                // Opens this app's details page in system settings, identified by
                                // a package: URI, where the user can grant the camera by hand.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                );
                                intent.setData(
                                        Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivity(intent);
                            }
                        }
                );
            }else {
                // Written before the request so the next call can tell a permanent denial apart
                // from a first request; apply saves in the background.
                prefs.edit().putBoolean(KEY_REQUESTED, true).apply();
                EasyPermissions.requestPermissions(
                        new PermissionRequest.Builder(
                                activity,
                                requestCode,
                                android.Manifest.permission.CAMERA)
                                .setRationale(
                                        activity.getResources()
                                                .getString(R.string.hint_scan_permission))
                                .setNegativeButtonText(R.string.common_cancel)
                                .setPositiveButtonText(
                                        activity.getString(R.string.hint_request))
                                .build()
                );
            }
            // False is also returned after the dialog is shown or the request is sent, so callers
            // must wait for a later grant before using the camera.
            return false;
        }
        return true;
    }
}
