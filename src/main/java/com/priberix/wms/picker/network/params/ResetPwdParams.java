/*
 * Carries the phone number, new password and auth code for a password reset, each set once in the
 * constructor.
 */
package com.priberix.wms.picker.network.params;

public class ResetPwdParams extends ApiParam {


  public String userPhone;
  public String newPwd;
  public String authCode;


  public ResetPwdParams(String userPhone, String newPwd, String authCode) {
    this.authCode = authCode;
    this.userPhone = userPhone;
    this.newPwd = newPwd;
  }
}
