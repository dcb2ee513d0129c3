package com.priberix.wms.picker.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalrolor.collect.util.CommonUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class KeyboardUtils {

    /**
     * Delay before the keyboard is shown or hidden, so it runs after the window gains or loses
     * focus (onResume / onPause).
     */
    private static final long KEYBOARD_DELAY_MS = 300L;

    /**
     * Shows the keyboard for editText (taking focus first) or hides it, a little later on the
     * view's own thread. A null editText does nothing.
     */
    public static void postShowKeyboard(final Context context, final EditText editText, final boolean show) {
        if (context == null || editText == null) {
            return;
        }
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return;
                }
                if (show) {
                    editText.requestFocus();
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, KEYBOARD_DELAY_MS);
    }

    /**
     * Name of the process with the given pid, or null when it cannot be found. For this process
     * on Android 9+ the name comes from Application.getProcessName(); otherwise from the running
     * process list, then from /proc/pid/cmdline.
     */
    public static String getProcessName(Context context, int pid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && pid == Process.myPid()) {
            return Application.getProcessName();
        }
        String name = CommonUtils.getProcessName(context, pid);
        if (name != null) {
            return name;
        }
        return readCmdline(pid);
    }

    private static String readCmdline(int pid) {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            if (length <= 0) {
                return null;
            }
            int end = 0;
            // The name ends at the first NUL byte.
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, Charset.forName("UTF-8")).trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
