/*
 * Drives an activity's permission flow until camera, phone state and storage permissions are all
 * granted, then notifies the listener. checkPermission first checks the current grants, and
 * otherwise requests them through PermissionHelper and suspends until the results arrive. A
 * never-ask denial shows a dialog that opens the app settings screen and rechecks on return. A
 * plain denial shows a dialog that rechecks directly. Either dialog can instead quit through
 * AppManager. Both dialogs are non-cancelable, so the user must pick one of the two buttons.
 */
package com.priberix.wms.permission

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.ixlevia.picker.common.AppManager
import com.ixlevia.picker.common.ktx.launch
import kotlin.LazyThreadSafetyMode

/**
 * 权限申请的兼容
 */
class PermissionCompat(
    private val activity: FragmentActivity,
    private val listener: PermissionAllGrantedListener
) {
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Created on first use and then reused, so every request and settings launch from this
     * instance goes through one helper.
     */
    private val permissionHelper by lazy(LazyThreadSafetyMode.NONE) {
        PermissionHelper(activity)
    }

    private fun openAppSetting() {
        activity.launch {
            permissionHelper.awaitAppSetting()
            // Rechecks from scratch after returning from settings, because nothing is known about
            // what the user changed there.
            checkPermission()
        }
    }

    private fun showNeverAskDialog() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.system_tips)
            .setMessage(R.string.permission_never_ask_tips)
            .setNegativeButton(R.string.quit, this::exitAppFromSettingsDialog)
            .setPositiveButton(R.string.dialog_positive, this::goToAppSetting)
            .setCancelable(false)
            .show()
    }

    private fun exitAppFromSettingsDialog(dialog: DialogInterface, which: Int) = AppManager.exitAllActivity()

    private fun goToAppSetting(dialog: DialogInterface, which: Int) = openAppSetting()

    private fun showRationaleDialog() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.system_tips)
            .setMessage(R.string.permission_ask_tips)
            .setNegativeButton(R.string.quit, this::exitAppFromRationale)
            .setPositiveButton(R.string.dialog_positive, this::recheckPermission)
            .setCancelable(false)
            .show()
    }

    private fun exitAppFromRationale(dialog: DialogInterface, which: Int) = AppManager.exitAllActivity()

    private fun recheckPermission(dialog: DialogInterface, which: Int) {
        checkPermission()
    }

    fun checkPermission() {
        activity.launch {
            // Skips the request entirely when everything is already granted, so no system dialog
            // appears.
            if (hasPermission(activity, *permissions)) {
                listener.onPermissionAllGranted()
                return@launch
            }
            val results = permissionHelper.awaitRequestPermissionResult(permissions)
            // Never-ask is tested before plain denial: if CAMERA is granted but storage is denied
            // with its rationale flag false, the settings dialog is shown rather than the
            // rationale dialog.
            if (results.any { it.isDeniedAndNeverAsk }) {
                showNeverAskDialog()
                return@launch
            }
            // Here no denial is never-ask, so any denial can still be asked again and leads to the
            // rationale dialog.
            if (!results.all { it.granted }) {
                showRationaleDialog()
                return@launch
            }
            listener.onPermissionAllGranted()
        }
    }
}
