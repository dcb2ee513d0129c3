package com.priberix.wms.picker.network.params;

public class UpdatePwdParams extends ApiParam {


    public String oldPwd;
    public String newPwd;

    /**
     * Both passwords are held as plain strings exactly as given.
     */
    public UpdatePwdParams(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
