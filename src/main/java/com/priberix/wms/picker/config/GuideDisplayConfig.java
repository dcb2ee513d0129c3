/*
 * Stores a single guide flag under the "lanch_state" key. It reads false until updateGuideState
 * has stored a value.
 */
package com.priberix.wms.picker.config;

import com.ixlevia.picker.common.SharedPrefHelper;

public class GuideDisplayConfig extends SharedPrefHelper {

    public GuideDisplayConfig() {
        super("guide_display_config");
    }

    public void updateGuideState(boolean show) {
        putBoolean("lanch_state", show);
    }

    public boolean getGuideState() {
        return getBoolean("lanch_state", false);
    }
}
