/*
 * Wraps a headless PermissionFragment so an activity can request permissions or open its settings
 * screen without handling the result callbacks itself. Each call finds the fragment by tag or adds
 * it, then points it back at this helper. Results then go to whichever listener was set last.
 */
package com.priberix.wms.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionHelper(internal val activity: FragmentActivity) {
    internal var appSettingListener: AppSettingListener? = null
    internal var permissionListener: PermissionResultListener? = null
    var permissions: Array<out String>? = null

    private fun getPermissionFragment(): Fragment {
        // Because the fragment is found by tag, several helpers on one activity share it, and the
        // latest caller takes over its callbacks.
        var permissionFragment = activity.supportFragmentManager.findFragmentByTag("PermissionFragment") as PermissionFragment?
        if (permissionFragment == null) {
            permissionFragment = PermissionFragment()
            activity.supportFragmentManager
                .beginTransaction()
                .add(permissionFragment, "PermissionFragment")
                .commitNowAllowingStateLoss()
        }
        permissionFragment.permissionHelper = this
        return permissionFragment
    }

    fun setAppSettingListener(appSettingListener: AppSettingListener) {
        this.appSettingListener = appSettingListener
    }

    fun setPermissionListener(listener: PermissionResultListener) {
        this.permissionListener = listener
    }

    fun openAppSetting() {
        val permissionFragment = getPermissionFragment()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI makes the settings screen open on this app's own details page.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        permissionFragment.startActivityForResult(intent, 102)
    }

    fun requestPermissions(permissions: Array<out String>) {
        this.permissions = permissions
        val permissionFragment = getPermissionFragment()
        permissionFragment.requestPermissions(permissions, 101)
    }
}
