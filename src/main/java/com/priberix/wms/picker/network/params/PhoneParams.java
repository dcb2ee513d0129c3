/*
 * Holds a phone number to be checked.
 */
package com.priberix.wms.picker.network.params;

/**
 * 手机号码 校验
 */

public class PhoneParams extends ApiParam {
    public String userPhone;

    public PhoneParams(String userPhone) {
        this.userPhone = userPhone;
    }
}
