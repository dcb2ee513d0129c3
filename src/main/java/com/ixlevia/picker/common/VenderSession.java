package com.ixlevia.picker.common;

import com.ixlevia.picker.common.prefs.DialogStateRecord;

/**
 * Static facade over the session classes: every call goes straight to
 * {@link com.ixlevia.picker.common.session.ConfigHolder} or
 * {@link com.ixlevia.picker.common.session.UserSession}, so both names share one state.
 */
public class VenderSession {

    public static int getVenderId() {
        return UserSession.getVenderId();
    }

    public static DialogStateRecord getDialogShowState() {
        return ConfigHolder.getDialogShowState();
    }

    public static UserConfig getUserConfig() {
        return ConfigHolder.getUserConfig();
    }

    /**
     * Same statics as session.ConfigHolder, reachable as VenderSession.ConfigHolder.
     */
    public static class ConfigHolder extends com.ixlevia.picker.common.session.ConfigHolder {
    }

    /**
     * Same statics as session.UserSession, reachable as VenderSession.UserSession.
     */
    public static class UserSession extends com.ixlevia.picker.common.session.UserSession {
    }
}
