package com.priberix.wms.picker.network.params;

/**
 * Body of pickApp/v1/login. The password is never sent in clear: LoginLogic passes
 * SHA256(MD5(password)) as pwd.
 */
public class LoginParams extends ApiParam {

    public String account;
    public String pwd;

    public LoginParams(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }
}
