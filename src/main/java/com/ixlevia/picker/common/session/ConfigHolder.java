/*
 * Lazily creates one DialogStateRecord and one UserConfig on first request and caches them in
 * static fields. Every later caller then gets the same instances.
 */
package com.ixlevia.picker.common.session;

import com.ixlevia.picker.common.UserConfig;
import com.ixlevia.picker.common.prefs.DialogStateRecord;

public class ConfigHolder {

    private static DialogStateRecord dialogShowState;

    private static UserConfig userConfig;

    public static final DialogStateRecord getDialogShowState() {
        if(dialogShowState == null)
            dialogShowState = new DialogStateRecord();
        return dialogShowState;
    }

    public static final UserConfig getUserConfig() {
        if (userConfig == null) {
            userConfig = new UserConfig();
        }
        return userConfig;
    }
}
