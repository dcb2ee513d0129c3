/*
 * Keeps the app version number, the app language and a SystemParams object stored as JSON in the
 * "system_param_config" store.
 */
package com.priberix.wms.picker.config;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.model.SystemParams;
import com.ixlevia.picker.common.SharedPrefHelper;

public class SystemParamConfig extends SharedPrefHelper {
    public SystemParamConfig() {
        super("system_param_config");
    }

    public void setAppVersion(long version) {
        putLong("app_version", version);
    }

    public long getAppVersion() {
        return getLong("app_version", 0);
    }

    public void setAppLanguage(String language) {
        putString("app_language", language);
    }

    public String getAppLanguage() {
        return getValue("app_language");
    }

    public void saveSystemParam(SystemParams systemParams) {
        // systemParams must be non-null, because toJson is called on it.
        putString("KEY_SYSTEM_PARAM", systemParams.toJson());
    }

    public SystemParams getSystemParam() {
        String json = getString("KEY_SYSTEM_PARAM", "");
        // A parse exception is printed and turned into a null result, so callers must handle null.
        // An unset value is read as an empty string before parsing.
        try {
            return JSON.parseObject(json, SystemParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
