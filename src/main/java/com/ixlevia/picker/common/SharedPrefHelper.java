package com.ixlevia.picker.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.priberix.wms.encrypt.AESEncryption;
import com.priberix.wms.encrypt.EncryptedSharedPreferences;
import com.priberix.wms.httpsecure.HttpSecure;

/**
 * Base of the preference-file configs. Each subclass names its own file; with encrypted set, the
 * values of that file are stored AES-encrypted with the HttpSecure secret key.
 * <p>
 * The file is opened on first access, not in the constructor, so a config may be created before
 * the application context or the secret key is ready. Writes use apply().
 */
public abstract class SharedPrefHelper {

    private final String fileName;
    private final boolean encrypted;
    private volatile SharedPreferences preferences;

    public SharedPrefHelper(String fileName) {
        this(fileName, false);
    }

    public SharedPrefHelper(String fileName, boolean encrypted) {
        this.fileName = fileName;
        this.encrypted = encrypted;
    }

    /**
     * Opens the file through AppManager's context, which must be set by then.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            synchronized (this) {
                if (preferences == null) {
                    Context context = AppManager.Companion.getContext();
                    if (encrypted) {
                        preferences = EncryptedSharedPreferences.create(context, fileName,
                                new AESEncryption(HttpSecure.INSTANCE.getSecretKey()));
                    } else {
                        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                    }
                }
            }
        }
        return preferences;
    }

    /**
     * A null value removes the key.
     */
    protected void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    protected void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    protected void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    protected void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * Returns null when the key is not stored.
     */
    public String getValue(String key) {
        return getPreferences().getString(key, null);
    }

    /**
     * Returns false when the key is not stored.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public void removeValue(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
