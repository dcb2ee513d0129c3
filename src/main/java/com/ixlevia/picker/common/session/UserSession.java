/*
 * Static cache of the current UserInfo, loaded from ConfigHolder's UserConfig on first use.
 */
package com.ixlevia.picker.common.session;

import com.ixlevia.picker.common.model.UserInfo;

/**
 * 用户登陆信息
 */
public class UserSession {

    protected static UserInfo userInfo;

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = ConfigHolder.getUserConfig().getUserInfo();
        }
        return userInfo;
    }

    /**
     * Returns the first store's vender id, or 0 when there is no user or the store list is empty.
     */
    public static int getVenderId() {
        if (userInfo == null)
            userInfo = ConfigHolder.getUserConfig().getUserInfo();
        // A null loaded from the config stays null, so the load is tried again on the next call.
        if (userInfo == null)
            return 0;
        if (userInfo.stores != null && userInfo.stores.size() > 0)
            return userInfo.stores.get(0).getVenderId();
        return 0;
    }
}
