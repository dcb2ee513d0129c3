package com.priberix.image.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

public class Utils {

    /**
     * 把本地资源转化数据格式的字符串
     */
    public static String rawToUrl(String packageName, @RawRes int resId) {
        return new StringBuilder("res://")
                .append("raw")
                .append("/")
                .append(packageName)
                .append("/")
                .append(resId)
                .toString();
    }

    /**
     * 把本地资源转化数据格式的字符串
     */
    public static String resToUrl(String packageName, @DrawableRes int resId) {
        return new StringBuilder("res://")
                .append(packageName)
                .append("/")
                .append(resId)
                .toString();
    }

    /**
     * 把本地文件转化数据格式的字符串
     */
    public static String fileToUrl(String path) {
        return new StringBuilder("file://")
                .append(path)
                .toString();
    }

    /**
     * 把本地assets转化数据格式的字符串
     */
    public static String assetToUrl(String path) {
        return new StringBuilder("file:///android_asset")
                .append(path)
                .toString();
    }


    public static void printStackTrace(String tag) {
        // getImageLoaderConfig returns null before ImageLoaderManager.init, so a call made earlier
        // throws NullPointerException.
        if (ImageLoaderManager.getInstance().getImageLoaderConfig().isOpenDebug()) {
            Log.e(tag, Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * A context that is not an Activity counts as alive. isDestroyed is only checked on API 17 and
     * above; older versions rely on isFinishing alone.
     */
    public static boolean isActivityDestory(View view) {
        if (view.getContext() == null) {
            return true;
        }
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            if (activity == null
                    || activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return true;
            }
        }
        return false;
    }

    public static int checkBorderColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            // Accepts "#RRGGBB", "#AARRGGBB" and named colors. Anything else throws, and the catch
            // returns transparent.
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            return Color.TRANSPARENT;
        }
    }

    public static boolean isGif(byte[] bytes) {
        if (bytes == null || bytes.length < 3) {
            return false;
        }
        // Compares the first three bytes with ASCII "GIF", the signature that opens GIF data.
        return bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
    }


}
