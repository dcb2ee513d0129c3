/*
 * Implements LanguageStorage as string key/value pairs kept in the private SharedPreferences file
 * named "i18n", which is opened once in the constructor.
 */
package com.priberix.i18n.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.priberix.i18n.LanguageStorage;

public class PreferenceStore implements LanguageStorage {

    SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("i18n", Context.MODE_PRIVATE);
    }

    @Override
    public String get(String key) {
        // Returns null for a key that was never set.
        return preferences.getString(key, null);
    }

    @Override
    public void set(String key, String value) {
        // apply() writes to disk in the background, but get sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
