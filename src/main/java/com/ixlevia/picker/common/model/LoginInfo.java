/*
 * Login response model that pairs a token with the details of the logged-in user.
 */
package com.ixlevia.picker.common.model;

public class LoginInfo extends BaseModel {
    public String token;
    public UserInfo userInfo;

    /**
     * 是否有登录错误信息显示
     */
    public boolean hasLoginMsg(){
        // True only when loginCode is "0010" or "0011" and a loginCodeMsg is present.
        return userInfo != null && userInfo.loginCode != null && userInfo.loginCodeMsg != null
                && (userInfo.loginCode.equals("0010") || userInfo.loginCode.equals("0011"));
    }
}
