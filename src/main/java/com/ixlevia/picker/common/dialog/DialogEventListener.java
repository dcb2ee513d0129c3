/*
 * Callback through which a dialog reports an integer state together with the key event involved.
 */
package com.ixlevia.picker.common.dialog;

import android.view.KeyEvent;

public interface DialogEventListener {
    void dialogEvent(int state, KeyEvent event);
}
