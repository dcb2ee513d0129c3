/*
 * Checks that location can be used: the GPS provider must be enabled and fine-location permission
 * granted. checkLocationIsOpen tests both in that order and, at the first one missing, shows a
 * dialog leading to the matching settings screen. It returns its result at once, without waiting
 * for the user to act.
 */
package com.dalrolor.collect.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.dalrolor.collect.R;
import com.dalrolor.collect.ui.activity.BaseActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 定位相关帮助方法
 */
public class LocationUtils {

    public static final boolean checkLocationIsOpen(BaseActivity context) {
        return checkLocationIsOpen(context, null);
    }

    /**
     * Returns true only if GPS is on and permission is granted. Without GPS the dialog opens
     * location settings; with GPS but no permission it opens this app's details page.
     * goBackRunnable runs after either settings button, and after cancel only in the permission
     * dialog, whose cancel listener is set.
     */
    public static final boolean checkLocationIsOpen(BaseActivity activity, Runnable goBackRunnable) {
        boolean open = isGpsOpen(activity);
        if (open) {
            open = isLocationPermissionOpen(activity);
            if (!open) {
                DialogUtils.showNewCommonDialog(activity, null
                        , activity.getString(R.string.hint_un_start_gps),
                        activity.getString(R.string
                                .common_cancel),
                        activity.getString(R.string.hint_goto_setting),
                        (View view) -> {
                            if (goBackRunnable != null)
                                goBackRunnable.run();
                        },
                        (View view) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivity(intent);
                            if (goBackRunnable != null)
                                goBackRunnable.run();

                        });
            }
        } else {
            DialogUtils.showNewCommonDialog(activity, null
                    , activity.getString(R.string.hint_app_no_gps),
                    activity.getString(R.string
                            .common_cancel),
                    activity.getString(R.string.hint_goto_setting),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.gotoSettingLocation(activity);
                            if (goBackRunnable != null)
                                goBackRunnable.run();
                        }
                    });
        }
        return open;
    }

    //判断gps是否打开
    public static boolean isGpsOpen(Context context) {
        // Checks only the GPS provider, so location from the network provider alone counts as off.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /**
     * 是否已获取定位权限
     *
     * @param context 上下文对象。
     * @return false 没有，true 有。
     */
    public static boolean isHaveGetGps(Context context) {
        // True only when GPS is enabled and fine-location permission is granted; the permission is
        // checked only after GPS passes.
        boolean isHaving = isGpsOpen(context);
        if (isHaving)
            isHaving = isLocationPermissionOpen(context);
        return isHaving;
    }

    //判断是否拥有定位权限
    public static boolean isLocationPermissionOpen(Context context) {
        // Only ACCESS_FINE_LOCATION counts; the coarse permission alone returns false.
        boolean locationAccepted = EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return locationAccepted;
    }

}
