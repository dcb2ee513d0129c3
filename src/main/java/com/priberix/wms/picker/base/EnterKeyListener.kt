/*
 * Runs the given action when Enter is pressed down and scanning by Enter is on in the global
 * config, then consumes that key event.
 */
package com.priberix.wms.picker.base

import android.view.KeyEvent
import android.view.View

class EnterKeyListener(private val action: Runnable) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (careEnterKeyDown(event)) {
            action.run()
            return true
        }
        return false
    }
}
