/*
 * Copies a string to the Android system clipboard as a plain-text clip labelled "content" and then
 * shows a short toast. Any Throwable along the way is caught and printed rather than passed to the
 * caller.
 */
package com.priberix.wms.picker.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.rta.wms.picker.R;

public final class ClipboardUtil {
    public static void copy(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) ContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("content", text);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showShort(R.string.copy_success);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
