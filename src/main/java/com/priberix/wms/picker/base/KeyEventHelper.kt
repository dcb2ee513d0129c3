/*
 * Shared key checks: isEnterKeyDown matches only the press of Enter, not its release, and
 * careEnterKeyDown also requires the global scan-by-Enter setting.
 */
package com.priberix.wms.picker.base

import android.view.KeyEvent
import com.priberix.wms.picker.config.ConfigManager

fun careEnterKeyDown(keyEvent: KeyEvent): Boolean {
    if (!isEnterKeyDown(keyEvent)) {
        return false
    }
    if (!ConfigManager.getGlobalConfig().isScanByEnterKey) {
        return false
    }
    return true
}

fun isEnterKeyDown(keyEvent: KeyEvent): Boolean {
    return keyEvent.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN
}
