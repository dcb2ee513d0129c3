/*
 * Callback fired when the app settings screen returns a result.
 */
package com.priberix.wms.permission

interface AppSettingListener {

    fun onAppSettingResult()
}
