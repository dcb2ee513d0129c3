/*
 * Runtime-permission helpers. getDeniedPermissions filters a permission list down to those not yet
 * granted. permissionText builds a message from app_name, a fixed hint and the texts the caller
 * maps to each of those permissions. PermissionDialog shows such a message in a dialog that either
 * runs a caller-supplied exit action or opens this app's system settings page, so the user can
 * grant the permissions there.
 */
package com.dalrolor.collect.util;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.dalrolor.collect.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
	/** 无权限提醒 */
	public static void PermissionDialog(final Activity activity, String tip, final Runnable negativeAction){
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		// The dialog cannot be dismissed with back or an outside touch, so the user must pick exit
		// or settings.
		localBuilder.setCancelable(false);
		localBuilder.setMessage(tip);

		localBuilder.setTitle(activity.getString(R.string.hint_permission_apply));

		localBuilder.setNegativeButton(activity.getString(R.string.hint_exit),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (negativeAction != null) {
							// A null action makes the exit button just close the dialog.
							negativeAction.run();
						}
					}
				});
		localBuilder.setPositiveButton(activity.getString(R.string.hint_goto_setting), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI makes the settings action open this app's own details page.
                Uri uri = Uri.parse("package:"+ activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
		localBuilder.create().show();
	}
	
	public static String[] getDeniedPermissions(Context context,String[] per) {
		// Before API 23 permissions are granted at install, so older devices always get an empty
		// array.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> denedPermissions = new ArrayList<String>();
			for (String permission : per) {
				if (context.checkSelfPermission(permission)
						!= PackageManager.PERMISSION_GRANTED) {
					denedPermissions.add(permission);
				}
			}
			if (denedPermissions.size() > 0) {
				return denedPermissions.toArray(new String[denedPermissions.size()]);
			}
		}
		// An empty array, never null, means nothing is denied, so callers can test length.
		return new String[]{};
	}
	
	public static String permissionText(String[] per,Map<String, String> permissionMap) {
		StringBuilder permissionTextBuilder = new StringBuilder();
		
		for (String permission : per) {
			// Permissions missing from the map add no text, and the texts found are joined with no
			// separator.
			String text = permissionMap.get(permission);
			if (text != null) {
				permissionTextBuilder.append(text);
			}
		}
		return AppModule.Companion.getContext().getResources().getString(R.string.app_name)
				+ AppModule.Companion.getContext().getString(R.string.hint_need_permission)+"\n"
				+ permissionTextBuilder.toString();
	}
	
}
