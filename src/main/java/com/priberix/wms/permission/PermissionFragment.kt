/*
 * Hosts the actual permission request and settings launch, so their results arrive in these
 * fragment callbacks, which forward them to the attached helper's listeners. Request codes other
 * than those used by PermissionHelper are ignored.
 */
package com.priberix.wms.permission

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

class PermissionFragment : Fragment() {

    internal var permissionHelper: PermissionHelper? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so any return from the settings screen counts as a
        // result.
        if (requestCode == 102) {
            permissionHelper?.appSettingListener?.onAppSettingResult()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 101) {
            // With no helper attached, the permission result is dropped.
            val helper = permissionHelper ?: return
            val results = Array(permissions.size) {
                // PERMISSION_GRANTED marks a granted permission; the rationale flag
                // is read after the request, when false on a denial means never-ask.
                PermissionResult(permissions[it], grantResults[it] == PackageManager.PERMISSION_GRANTED, ActivityCompat.shouldShowRequestPermissionRationale(helper.activity, permissions[it]))
            }
            helper.permissionListener?.onPermissionResult(results)
        }
    }
}
