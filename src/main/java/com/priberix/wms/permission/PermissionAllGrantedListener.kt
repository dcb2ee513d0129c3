/*
 * Callback invoked once every requested permission is confirmed granted.
 */
package com.priberix.wms.permission

interface PermissionAllGrantedListener {

    fun onPermissionAllGranted()
}
