/*
 * Receives the results of one permission request, with one entry per permission.
 */
package com.priberix.wms.permission

interface PermissionResultListener {
    fun onPermissionResult(results: Array<PermissionResult>)
}
