package com.ixlevia.picker.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixlevia.picker.common.model.UserInfo;

/**
 * Login session store: token, user profile and the account last used to log in. The file is
 * encrypted because it holds the token.
 */
public class UserConfig extends SharedPrefHelper {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_ACCOUNT = "account";

    /**
     * In-memory copy of the stored token; headers read it on every request.
     */
    private String token;

    public UserConfig() {
        super("user_config", true);
    }

    /**
     * Returns null when no one is logged in.
     */
    public String getToken() {
        if (token == null) {
            token = getValue(KEY_TOKEN);
        }
        return token;
    }

    public void updateToken(String token) {
        this.token = token;
        putString(KEY_TOKEN, token);
    }

    /**
     * Returns null when no user is stored or the stored JSON cannot be parsed.
     */
    public UserInfo getUserInfo() {
        String json = getValue(KEY_USER_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null user removes the stored one.
     */
    public void updateUser(UserInfo userInfo) {
        putString(KEY_USER_INFO, userInfo == null ? null : userInfo.toJson());
    }

    public void saveAccount(String account) {
        putString(KEY_ACCOUNT, account);
    }

    /**
     * Logs the session out: token and user are removed. The saved account stays, as the record of
     * the last login.
     */
    public void clear() {
        token = null;
        removeValue(KEY_TOKEN);
        removeValue(KEY_USER_INFO);
    }
}
