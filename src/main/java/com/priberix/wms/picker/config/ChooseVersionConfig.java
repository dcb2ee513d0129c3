/*
 * Stores a chosen type number and a first-state flag in the "choose_version_config" store.
 */
package com.priberix.wms.picker.config;

import com.ixlevia.picker.common.SharedPrefHelper;

public class ChooseVersionConfig extends SharedPrefHelper {

    public ChooseVersionConfig() {
        super("choose_version_config");
    }

    public void chooseState(boolean add) {
        putBoolean("first_state", add);
    }

    public boolean getChooseState() {
        return getBoolean("first_state");
    }

    public void saveChooseType(int type) {
        putInt("choose_type", type);
    }

    public int getChooseType() {
        // If no type has been saved yet, 2 is returned, so callers see type 2 before any choice is
        // made.
        return getInt("choose_type", 2);
    }
}
