/*
 * Answers connectivity questions by asking the system ConnectivityManager on every call, reached
 * through the app-wide context from PickerAppHelper; nothing is cached between calls.
 */
package com.priberix.wms.picker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.constants.NetworkType;

public class NetworkUtil {

    /**
     * 获取当前网络类型
     */
    public static NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) PickerAppHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return NetworkType.NONE;
        }

        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.MOBILE;
        }

        // Any other active type, such as ethernet or a VPN, is logged under its numeric type and
        // still reported as NONE, so callers cannot tell it apart from having no network.
        Log.e("activeNetInfo.getType()", String.valueOf(activeNetInfo.getType()));
        return NetworkType.NONE;
    }

    public static boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) PickerAppHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

        // Only checks that an active network exists; unlike isWifiConnected it does not call
        // isConnected.
        return activeNetInfo != null;
    }

    /**
     * 判断WIFI是否已连接
     */
    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) PickerAppHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing Wi-Fi entry yields false rather than throwing.
        return info != null && info.isConnected();
    }

}
