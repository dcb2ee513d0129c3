/*
 * Shows toasts with the application Context from any thread. Every public method resolves its text
 * and goes through showToastSafety, which shows the toast at once on the main thread or posts it
 * to a main-looper Handler otherwise. Empty or null text is dropped without showing anything.
 */
package com.priberix.wms.picker.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.priberix.wms.picker.PickerAppHelper;

public final class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so posted work always runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void showToast(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(PickerAppHelper.getContext(), text, duration).show();
    }

    public static void showLong(CharSequence text) {
        showToastSafety(text, Toast.LENGTH_LONG);
    }

    /**
     * 可在任意线程调用，非主线程时切换到主线程显示toast
     */
    public static void showToastSafety(final CharSequence text, final int duration) {
        // Comparing loopers tells whether the caller is on the main thread; threads without a
        // looper get null and take the post path.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 主线程
            showToast(text, duration);
        } else {
            // Posted toasts appear after the caller returns; text and duration are captured as
            // final.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(text, duration);
                }
            });
        }

    }

    public static void showShort(CharSequence text) {
        showToastSafety(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        showToastSafety(PickerAppHelper.getContext().getResources().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showShort(int resId) {
        showToastSafety(PickerAppHelper.getContext().getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId, Object... args) {
        // args fill the format placeholders of the string resource before it is shown.
        CharSequence text = PickerAppHelper.getContext().getResources().getString(resId, args);
        showToastSafety(text, Toast.LENGTH_LONG);
    }

    public static void showToastSafety(int resId, final int duration) {

        showToastSafety(PickerAppHelper.getContext().getString(resId), duration);
    }
}
