/*
 * Activity base that requests runtime permissions through EasyPermissions once data is initialized
 * and then signals readiness. initData pairs each permission from getRequiredPermissions with the
 * text at the same index of getPermissionTexts, then asks only for permissions not yet granted,
 * under request code 1. System results are forwarded to EasyPermissions, which calls back
 * onPermissionsGranted or onPermissionsDenied. The first rechecks every required permission before
 * calling onPermissionsReady; the second shows an explanation dialog whose confirmation reaches
 * onPermissionDialogConfirmed.
 */
package com.dalrolor.collect.ui.activity;

import androidx.annotation.NonNull;

import com.dalrolor.collect.R;
import com.dalrolor.collect.util.AppModule;
import com.dalrolor.collect.util.PermissionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限基类
 */
public abstract class PermissionBaseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Maps a permission to its explanation text; permissions without a text at their index get no
     * entry.
     */
    protected Map<String, String> permissionMessages = new HashMap<String, String>();

    protected String[] permissions = null;
    protected String[] permissionTexts = null;
    /**
     * Set by onPermissionsReady and checked only in requestMissingPermissions, so overrides of
     * onPermissionsReady must call super for that check to work.
     */
    boolean permissionsHandled = false;
    private int defaultRequestCode = 0;

    @Override
    protected void initData() {
        super.initData();
        permissions = getRequiredPermissions();
        permissionTexts = getPermissionTexts();
        if (permissions.length > 0) {
            int index = 0;
            for (String permission : permissions) {
                if (permissionTexts.length > index) {
                    String permissionText = permissionTexts[index];
                    permissionMessages.put(permission, permissionText);
                }
                index++;
            }
        }
        requestMissingPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void requestMissingPermissions() {
        String[] missingPermissions = PermissionHelper.getDeniedPermissions(this, permissions);
        if (missingPermissions.length > 0) {
            EasyPermissions.requestPermissions(this,
                    PermissionHelper.permissionText(missingPermissions, permissionMessages), 1,
                    missingPermissions);
        } else {
            if (!permissionsHandled) {
                onPermissionsReady();
            }
        }
    }

    @Override
    public void onPermissionsDenied(final int requestCode, @NonNull final List<String> perms) {
        // Only request code 1, the one used by requestMissingPermissions, gets the explanation
        // dialog.
        if (requestCode == 1) {
            PermissionHelper.PermissionDialog(PermissionBaseActivity.this,
                    PermissionHelper.permissionText(perms.toArray(new String[perms.size()]),
                            permissionMessages)
                            + getString(R.string.hint_setup_permission_before)
                            + AppModule.Companion.getContext().getResources().getString(R.string.app_name)
                            + getString(R.string.hint_setup_permission_after)
                    , new Runnable() {
                        @Override
                        public void run() {
                            onPermissionDialogConfirmed(requestCode, perms);
                        }
                    });
        }
    }

    /**
     * 交互后需要重新检查
     */
    protected void onPermissionDialogConfirmed(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Grants arrive per request, so all required permissions are rechecked and readiness fires
        // only when none are still denied.
        String[] missingPermissions = PermissionHelper.getDeniedPermissions(this, permissions);
        if (missingPermissions.length == 0) {
            onPermissionsReady();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected void onPermissionsReady() {
        this.permissionsHandled = true;
    }

    /**
     * Default asks for nothing, so requestMissingPermissions finds none missing and
     * onPermissionsReady runs straight from initData; overrides must not return null.
     */
    protected String[] getRequiredPermissions() {
        return new String[]{};
    }

    protected String[] getPermissionTexts() {
        return new String[]{};
    }
}
