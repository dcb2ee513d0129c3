/*
 * Keeps category and container code data as strings in the "data_prefs" store. It also lets
 * callers read and write any other key in that store.
 */
package com.priberix.wms.picker.config;

import com.ixlevia.picker.common.SharedPrefHelper;

public class DataConfig extends SharedPrefHelper {

    public DataConfig() {
        super("data_prefs");
    }

    public String getCategoryList() {
        return getValue("category_data");
    }

    public void saveCategoryList(String data) {
        putString("category_data", data);
    }

    public String getContainerCode() {
        return getValue("containercode_data");
    }

    public void saveContainerCode(String data) {
        putString("containercode_data", data);
    }

    /**
     * Writes to the same store as the named keys, so passing "category_data" or
     * "containercode_data" as the key overwrites those values.
     */
    public void saveString(String key, String value){
        putString(key, value);
    }

    public String getString(String key){
        return getValue(key);
    }
}
