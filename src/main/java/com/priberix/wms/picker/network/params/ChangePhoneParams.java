/*
 * Request body carrying a phone number and its verification code, with isNewPhone telling the two
 * uses apart.
 */
package com.priberix.wms.picker.network.params;

public class ChangePhoneParams extends ApiParam {

    public String userPhone;
    public String validCode;
    public boolean isNewPhone; // 是否 验证：更换手机号

    /**
     * The plain constructor leaves isNewPhone false, the same as forVerifyCode.
     */
    public ChangePhoneParams(String phone, String verifyCode) {
        userPhone = phone;
        validCode = verifyCode;
    }

    /**
     * Sets isNewPhone to true, marking the request as the change-of-number case.
     */
    public static ChangePhoneParams forModifyPhone(String phone, String verifyCode) {
        ChangePhoneParams params = new ChangePhoneParams(phone, verifyCode);
        params.isNewPhone = true;
        return params;
    }

    public static ChangePhoneParams forVerifyCode(String phone, String verifyCode) {
        ChangePhoneParams params = new ChangePhoneParams(phone, verifyCode);
        params.isNewPhone = false;
        return params;
    }

}
