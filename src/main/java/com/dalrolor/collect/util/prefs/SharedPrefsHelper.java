/*
 * Key-value settings stored in one encrypted SharedPreferences file named "CommonPreference". It
 * is opened once, when the class loads, with an AES key from HttpSecure, so AppManager's context
 * and that key must be available before the first call. Every accessor that takes a key ignores an
 * empty or null key: reads return the default and writes do nothing. The selected Locale is stored
 * as Gson JSON under a fixed key.
 */
package com.dalrolor.collect.util.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priberix.wms.encrypt.AESEncryption;
import com.priberix.wms.encrypt.EncryptedSharedPreferences;
import com.priberix.wms.httpsecure.HttpSecure;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixlevia.picker.common.AppManager;

import java.util.Locale;
import java.util.Set;

@Instrumented
public class SharedPrefsHelper {
    private static final String SELECT_LANGUAGE = "select_language";
    private static SharedPreferences preferences;

    static {
        // Runs on first use of the class. If context or key lookup throws here, the class fails to
        // initialize and every later call fails too.
        preferences = EncryptedSharedPreferences.create(AppManager.Companion.getContext(), "CommonPreference",
                new AESEncryption(HttpSecure.INSTANCE.getSecretKey()));
    }

    public static void commit(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // commit() writes synchronously on the calling thread, unlike the apply() used by the
        // other writers, so the value is on disk when this returns.
        preferences.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return preferences.getLong(key, defaultValue);
    }

    /**
     * 获取已设置的语言，如果未设置，默认为手机系统默认语言
     */
    public static Locale getSelectLocale() {
        String localeStr = preferences.getString(SELECT_LANGUAGE, null);
        if (TextUtils.isEmpty(localeStr)) {
            // Falls back to the system default locale when nothing has been saved.
            return Locale.getDefault();
        } else {
            // Rebuilds the Locale from the JSON written by saveSelectLocale; the two must keep the
            // same Gson format.
            return GsonInstrumentation.fromJson(new Gson(), localeStr, Locale.class);
        }
    }

    public static Set<String> getString(String key, Set<String> defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // Despite the name, this overload reads a string set stored by save(String, Set).
        return preferences.getStringSet(key, defaultValue);
    }

    public static void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().remove(key).apply();
    }

    public static void save(String key, Set<String> values) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferences.edit().putStringSet(key, values).apply();
    }

    public static void saveBoolean(String key, boolean val) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferences.edit().putBoolean(key, val).apply();
    }

    public static void saveInt(String key, int val) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferences.edit().putInt(key, val).apply();
    }

    public static void saveLong(String key, Long val) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // val is unboxed here, so a null Long throws NullPointerException.
        preferences.edit().putLong(key, val).apply();
    }

    public static void saveSelectLocale(Locale locale) {
        // No key check is needed, because the key is the fixed SELECT_LANGUAGE constant.
        String localeStr = GsonInstrumentation.toJson(new Gson(), locale);
        preferences.edit().putString(SELECT_LANGUAGE, localeStr).apply();
    }

    public static String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    public static void save(String key, String val) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferences.edit().putString(key, val).apply();
    }

}
