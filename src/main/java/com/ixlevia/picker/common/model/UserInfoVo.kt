/*
 * Carries a user's profile fields along with role and store lists. The Long fields default to 0,
 * while every string and list is lateinit, so reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.ixlevia.picker.common.model

class UserInfoVo:BaseModel(){
    lateinit var badgeNo: String
    lateinit var realName: String
    var orgId: Long = 0
    var userId: Long = 0
    lateinit var userName: String
    var userType: Long = 0
    var venderId: Long = 0
    lateinit var venderLogo: String
    lateinit var venderName: String
    lateinit var phoneNo: String
    lateinit var nickName: String
    lateinit var gender: String
    lateinit var email: String
    lateinit var iconImage: String
    lateinit var verifyStatus: String
    lateinit var verifyRemark: String
    var userStatus: Long = 0
    lateinit var roleList: List<RoleVo>
    lateinit var stores: List<StoreVO>
}
