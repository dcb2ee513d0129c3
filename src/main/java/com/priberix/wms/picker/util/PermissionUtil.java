/*
 * Requests Android runtime permissions for a FragmentActivity and routes the outcome through the
 * activity's own onRequestPermissionsResult with request code 11. When every permission is already
 * granted, or the device is below Android M, it calls that callback at once with all-granted
 * results; otherwise it either shows an explanatory dialog or asks the system, whose answer
 * arrives through the same callback. verifyPermissions lets the callback check the result array.
 */
package com.priberix.wms.picker.util;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.rta.wms.picker.R;

public class PermissionUtil {

    public static void Request(final FragmentActivity activity, @NonNull String... permissions) {
        // With no notice, missing permissions are always requested from the system and never
        // explained in a dialog.
        Request(activity, null,  permissions);
    }

    private static boolean hasAllPermissions(FragmentActivity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }



    /**
     * Builds an array of zeros; 0 equals PackageManager.PERMISSION_GRANTED, so the result reads as
     * every permission granted.
     */
    public static int[] getGrantedValue(int count) {
        int[] ret = new int[count];
        for (int i = 0; i < count; i++) {
            ret[i] = 0;
        }
        return ret;
    }


    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void requestOrShowNotice(FragmentActivity activity, int requestCode, String[] permissions, PermissionNotice notice)
    {
        int noticeResId = notice != null ? notice.notice() : 0;
        // The dialog replaces the request only when the system suggests a rationale for some
        // permission and notice supplies a positive resource id; in that case no request is made
        // on this call.
        if(shouldShowRationale(activity,permissions) && notice != null && noticeResId > 0)
        {
            DialogUtil.showCommonNoticeDialog(activity, R.string.system_tips,noticeResId);
        }else{
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }


    public interface PermissionNotice{
        int notice();
    }

    private static boolean shouldShowRationale(FragmentActivity activity, String[] permissions)
    {
        for(String p : permissions)
        {
            // One permission needing a rationale is enough to return true.
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity, p))
            {
                return true;
            }
        }
        return false;
    }

    public static void Request(final FragmentActivity activity, PermissionNotice notice, @NonNull String... permissions) {
        // A null or empty list returns without invoking the callback.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasAllPermissions(activity, permissions)) {
                requestOrShowNotice(activity, 11,
                        permissions, notice);
            } else {
                int[] granted = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    granted[i] = PackageManager.PERMISSION_GRANTED;
                }
                // 已经有权限了，直接调用回调
                activity.onRequestPermissionsResult(11,
                        permissions, PermissionUtil.getGrantedValue(permissions.length));
            }
        } else {
            // Below Android M permissions are granted at install time, so the callback runs
            // immediately as all granted.
            activity.onRequestPermissionsResult(11,
                    permissions, PermissionUtil.getGrantedValue(permissions.length));
        }
    }
}
