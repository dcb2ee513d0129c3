/*
 * Holds login results: user info, token and login code, all as strings.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * Login Information
 */

public class LoginInfoRta extends BaseModel {
    public String userInfo;
    public String token;
    public String loginCode;
}
