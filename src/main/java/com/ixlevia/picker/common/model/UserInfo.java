/*
 * Profile of the logged-in user as plain public fields, covering login status codes, vender
 * details, roles and the stores the user can reach.
 */
package com.ixlevia.picker.common.model;

import java.util.List;

public class UserInfo extends BaseModel{

    public String badgeNo;
    public String depId;
    public String email;
    public String gender;
    public String iconImage;
    public String jobsId;
    /**
     * LoginInfo.hasLoginMsg compares this with "0010" and "0011", and also requires loginCodeMsg.
     */
    public String loginCode;
    public String loginCodeMsg;
    public String nickName; // 昵称
    public String phoneNo;
    public String realName;
    public String userName; // 用户名
    public String venderLogo; // 平台货主Logo地址
    public String venderName; // 平台货主名称
    public String verifyRemark;
    public String verifyStatus; // 平台端认证状态

    public int orgId; // 组织机构ID
    public int userStatus;
    public long userId;
    public int userType;
    /**
     * Boxed, so it can be null; UserSession.getVenderId reads the first store's vender id rather
     * than this field.
     */
    public Long venderId; // 平台货主id
    public List<RoleVo> roleList;
    public List<StoreInfo> stores;
    public String yn;
}
