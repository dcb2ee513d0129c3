/*
 * Builds the header maps sent with API requests. simpleBaseHeaders provides the session token and
 * fixed login-type values, and baseHeaders adds app, device and locale details on top of them.
 * Each call returns a new HashMap, and a header whose value is null or empty is simply left out,
 * such as a missing token or zone.
 */
package com.priberix.wms.picker.api;

import android.text.TextUtils;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.util.SystemUtils;
import com.ixlevia.picker.common.VenderSession;

import java.util.HashMap;
import java.util.Map;

public final class HeaderUtils {
    /**
     * TextUtils.isEmpty is true for both null and an empty string, so an empty value never
     * overwrites an existing entry for the key.
     */
    public static void addHeader(Map<String, String> headers, String key, String value) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            headers.put(key, value);
        }
    }

    public static Map<String, String> baseHeaders() {
        Map<String, String> params = simpleBaseHeaders();
        // The timestamp is taken when the map is built, so a map reused across requests would
        // carry a stale time.
        addHeader(params, "timestamp", String.valueOf(System.currentTimeMillis()));
        addHeader(params, "appCode", "com.example.wms.picker");
        addHeader(params, "apiVersion", "1.0.0");
        // The version code and name are fixed strings here and are not read from the installed
        // package.
        addHeader(params, "versionCode", String.valueOf(325));
        addHeader(params, "supported_abis", SystemUtils.getSupportedABIS());
        addHeader(params, "priberix-zone", PickerAppHelper.getPriberixZone());
        addHeader(params, "priberix-locale", PickerAppHelper.getPriberixLocal());
        addHeader(params, "platform", "Android");
        addHeader(params, "sysVersion", SystemUtils.getVersion());
        addHeader(params, "versionName", "3.2.5");
        addHeader(params, "device", SystemUtils.getUserAgent());
        addHeader(params, "uuid", SystemUtils.getUUID());
        addHeader(params, "sysSource", "21");
        return params;
    }

    public static Map<String, String> simpleBaseHeaders() {
        Map<String, String> params = new HashMap<>();
        addHeader(params, "token", VenderSession.ConfigHolder.getUserConfig().getToken());
        addHeader(params, "userAccountType", String.valueOf(3));
        addHeader(params, "appTypeEnum", String.valueOf(3));
        addHeader(params, "loginType", String.valueOf(3));
        addHeader(params, "overLayFlag", String.valueOf(2));
        return params;
    }
}
