/*
 * Stores the logged-in flag in the "login_config" store. The device-check flag can be written, but
 * isDeviceCheck returns true without reading it.
 */
package com.priberix.wms.picker.config;

import com.ixlevia.picker.common.SharedPrefHelper;

public class LoginConfig extends SharedPrefHelper {

    public LoginConfig() {
        super("login_config", true);
    }

    public boolean isLogin() {
        return getBoolean("is_login");
    }

    public void setIsLogin(boolean isLogin) {
        putBoolean("is_login", isLogin);
    }

    public boolean isDeviceCheck() {return true;}

    public void setIsDeviceCheck(boolean isDeviceCheck) {
        putBoolean("is_device_check", isDeviceCheck);
    }

}
