/*
 * String key-value store through which LanguageManager reads and writes its language keys.
 */
package com.priberix.i18n;

public interface LanguageStorage {
    void set(String key, String value);

    String get(String key);
}
