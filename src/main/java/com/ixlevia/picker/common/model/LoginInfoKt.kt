/*
 * Groups a login token, user info and login code, and reports whether that code is one of two
 * fixed values.
 */
package com.ixlevia.picker.common.model

class LoginInfoKt : BaseModel(){
    lateinit var token: String
    //登录bean
    lateinit var userInfo: UserInfo
    lateinit var loginCode: LoginCodeVo

    fun hasLoginMsg():Boolean{
        var hasLogin = false
        // Reading an unset lateinit property throws, so both initialization checks run first; an
        // unset or different code yields false.
        if (this::loginCode.isInitialized) loginCode.let { loginCode->
            if (loginCode.isCodeInitialized){
                if (loginCode.code != null){
                    var code:String = loginCode.code
                    if ("3021"==code || "3041"==code){
                        hasLogin = true
                    }
                }
            }

        }
        return hasLogin
    }
}
