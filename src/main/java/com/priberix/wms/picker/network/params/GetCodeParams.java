/*
 * Holds the phone number for a verification code request.
 */
package com.priberix.wms.picker.network.params;

/**
 * 获取验证码
 **/
public class GetCodeParams extends ApiParam {

    /**
     * 手机号码
     */
    public String userPhone;

    public GetCodeParams(String userPhone) {
        this.userPhone = userPhone;
    }
}
