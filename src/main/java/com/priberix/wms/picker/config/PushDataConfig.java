/*
 * Saves an integer push type in the "push_data_config" store and returns 0 when nothing has been
 * saved.
 */
package com.priberix.wms.picker.config;

import com.ixlevia.picker.common.SharedPrefHelper;

public class PushDataConfig extends SharedPrefHelper {

    public PushDataConfig() {
        super("push_data_config");
    }

    public void savePushType(int pushType) {
        putInt("push_type", pushType);
    }

    public int getPushType() {
        return getInt("push_type", 0);
    }
}
