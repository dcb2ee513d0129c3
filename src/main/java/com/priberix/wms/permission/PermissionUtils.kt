/*
 * Turns the helper's listener callbacks into suspending calls, and checks current grants.
 */
package com.priberix.wms.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The listener is set before the settings screen opens. The coroutine resumes when the fragment
 * reports the settings result.
 */
suspend fun PermissionHelper.awaitAppSetting() = suspendCoroutine<Unit> { cont ->
    setAppSettingListener(object : AppSettingListener {
        override fun onAppSettingResult() {
            cont.resume(Unit)
        }
    })
    openAppSetting()
}

/**
 * Suspends until the fragment builds the result array for this request.
 */
suspend fun PermissionHelper.awaitRequestPermissionResult(permissions: Array<out String>) =
    suspendCoroutine<Array<PermissionResult>> { cont ->
        setPermissionListener(object : PermissionResultListener {
            override fun onPermissionResult(results: Array<PermissionResult>) {
                cont.resume(results)
            }
        })
        requestPermissions(permissions)
    }

/**
 * Returns true for an empty list, because all() over no elements is true.
 */
fun hasPermission(context: Context, vararg permissions: String): Boolean =
    permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
